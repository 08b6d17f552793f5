// Stand-in for an Airship conditional runnable (not served here), as app/callbacks2/Task (kind 8)
// uses it: action runs only while condition.isMet() is false.
package app.conditions;

public final class ConditionalAction {
    public final Condition condition;
    public final Runnable action;

    public ConditionalAction(Condition condition, Runnable action) {
        this.condition = condition;
        this.action = action;
    }

    /** The condition checked before the action runs. */
    public interface Condition {
        boolean isMet();
    }
}
