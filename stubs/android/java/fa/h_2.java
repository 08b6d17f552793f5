// Stand-in for PageIndicatorView's animation manager under its short name (not served here):
// MultiHolder kind 18 builds one from the indicator settings and itself. (MultiHolder kind 25 also
// used this short name for the vendor HTTP client; JOINS.md points that use at http.HttpService.)
package fa;

public final class h_2 {
    public final je.a_2 indicator;
    public final Object listener;

    public h_2(je.a_2 indicator, Object listener) {
        this.indicator = indicator;
        this.listener = listener;
    }
}
