// Stand-in for PageIndicatorView's animation value under its short name (not served here);
// MultiHolder.applyIndicatorStyle stores one in the drawer (m2.i_2.d).
package fe;

public final class a_2 {
}
