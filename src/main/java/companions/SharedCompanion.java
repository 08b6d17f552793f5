package companions;

/**
 * The shrinker's merged companion object (Kotlin `companion object`s without state share this
 * class; kind tells which owner created it). DisplayAttributes (kind 18) creates its companion in
 * its static initializer and keeps no reference: the companion has no members that are called.
 */
public final class SharedCompanion {
    public final int kind;

    public SharedCompanion(int kind, int unused) {
        this.kind = kind;
    }
}
