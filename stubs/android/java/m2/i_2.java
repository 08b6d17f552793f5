// Stand-in for PageIndicatorView's drawer under its short name (not served here): field d is the
// animation value MultiHolder.applyIndicatorStyle sets.
package m2;

public final class i_2 {
    public fe.a_2 d;
}
