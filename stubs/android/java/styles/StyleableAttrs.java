// Stand-in for an R.styleable array under the project's name for it: EDIT_TEXT is AppCompat's
// AppCompatTextView styleable (emoji2's helper reads emojiCompatEnabled from it, index 14 in AppCompat
// 1.4+; the AppCompat 1.3.1 on the class path has no such attribute, so the read falls back to enabled).
package styles;

public final class StyleableAttrs {
    public static final int[] EDIT_TEXT = androidx.appcompat.R.styleable.AppCompatTextView;

    private StyleableAttrs() {
    }
}
