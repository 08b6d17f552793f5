// Stand-in for an Airship defaults singleton under its short-package name (not served here):
// DispatchHandler's one-argument constructor (kind 28) stores INSTANCE as its target. It holds nothing.
package v4;

public final class SharedDefaults {
    public static final SharedDefaults INSTANCE = new SharedDefaults();

    private SharedDefaults() {}
}
