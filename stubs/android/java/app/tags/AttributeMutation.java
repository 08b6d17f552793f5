// Stand-in for Airship's attribute change (not served here): action ("set" or "remove"), name,
// value, and the time it was made. app/core/DataManager stamps each pending change with
// withTimestamp(time) (an empty name throws IllegalArgumentException) and collapses them with
// MutationFactory.collapse.
package app.tags;

public final class AttributeMutation {
    public final String action;
    public final String name;
    public final Object value;
    public final long timestamp;

    public AttributeMutation(String action, String name, Object value) {
        this(action, name, value, 0L);
    }

    private AttributeMutation(String action, String name, Object value, long timestamp) {
        this.action = action;
        this.name = name;
        this.value = value;
        this.timestamp = timestamp;
    }

    public AttributeMutation withTimestamp(long time) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("Attribute name is empty");
        }
        return new AttributeMutation(action, name, value, time);
    }

    @Override
    public String toString() {
        return "AttributeMutation{" + action + " " + name + "=" + value + " @" + timestamp + "}";
    }
}
