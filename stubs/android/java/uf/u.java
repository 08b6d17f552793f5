// Stand-in for PageIndicatorView's draw manager under its short name (not served here), as
// MultiHolder kind 18 uses it: new u(8), field e (the drawer), e() (the indicator settings).
package uf;

public final class u {
    public final int size;
    public final m2.i_2 e = new m2.i_2();
    private final je.a_2 indicator = new je.a_2();

    public u(int size) {
        this.size = size;
    }

    public je.a_2 e() {
        return indicator;
    }
}
