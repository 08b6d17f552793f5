// Stand-in for the event type of events.EventListener (a shrinker-merged library type, not exposed
// under this name). app/callbacks3/CallbackHandler receives it and ignores it.
package events;

public class TaskResult {
}
