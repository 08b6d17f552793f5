// Stand-in for a Google measurement event holder under the project's name for it (not served):
// event is the current event (a measurement b_2); MultiTypeHolder.evaluate swaps it back after a
// rule that failed.
package events;

public final class EventHolder {
    public Object event;

    public EventHolder(Object event) {
        this.event = event;
    }
}
