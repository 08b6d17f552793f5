// Stand-in for a PageIndicatorView internal under its short name (not served here): the listener
// the indicator manager (MultiHolder kind 18) redraws; com.rd.PageIndicatorView implements it.
package ee;

public interface a_2 {
}
