// Stand-in for a shrinker-merged listener under a short name (unidentified; not served, no package exposes it):
// MultiHolder kind 4 builds new bb.b_2(this, 1) and registers it on its z5.a_2 source. Nothing calls it here.
package bb;

public class b_2 {
    public final Object owner;
    public final int kind;

    public b_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
