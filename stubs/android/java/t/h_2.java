// Stand-in for a switch map the shrinker made from ZXing's version-size enum (not exposed by any
// package): MultiHolder kind 17 passes 1 (versions 1-9), 2 (10-26) or 3 (27-40) and branches on
// 0 / 1 / 2. d(size) = size - 1.
package t;

public final class h_2 {
    private h_2() {}

    public static int d(int size) {
        return size >= 1 && size <= 3 ? size - 1 : 0;
    }
}
