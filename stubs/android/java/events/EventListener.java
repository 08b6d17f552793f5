// Stand-in for a shrinker-merged library event-listener interface (Firebase, not exposed under this
// name). app/callbacks3/CallbackHandler implements onEvent with an empty body.
package events;

public interface EventListener {
    void onEvent(TaskResult result);
}
