// Stand-in for an Airship defaults object (not served here): DispatchHandler kind 21 stores
// ComponentDefaults.create() as its target. It holds nothing.
package airship;

public final class ComponentDefaults {
    private ComponentDefaults() {}

    public static ComponentDefaults create() {
        return new ComponentDefaults();
    }
}
