// Stand-in for PageIndicatorView's indicator settings under its short name (not served here);
// MultiHolder kind 18 only passes it around.
package je;

public final class a_2 {
}
