/*
 * Base view for one bottom-menu entry. It holds a label, a selected and an unselected icon, a
 * badge counter and a key, all assigned from outside because the constructor sets none of them.
 * setSelected recolors the background and label from the theme, then passes both icons to
 * updateIcons, which subclasses override to switch icon visibility. The badge count is kept only
 * as the counter's text: it is written on the main thread and read back by parsing that text.
 */
package app.hero;

import android.content.Context;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;

import app.dispatch.PayloadDispatcher;

/** Item view of the bottom menu. */
public abstract class BottomMenuItem extends FrameLayout {
    public static final int DEFAULT_BADGE_COUNT = 0;
    public TextView textView;
    public ImageView imageIconSelected;
    public ImageView imageIconUnselected;
    public String key;
    public TextView badgeCounter;

    public BottomMenuItem(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public final void setImageIconSelected(ImageView imageIconSelected) {
        this.imageIconSelected = imageIconSelected;
    }

    public final void setImageIconUnselected(ImageView imageIconUnselected) {
        this.imageIconUnselected = imageIconUnselected;
    }

    /**
     * Empty by default, so items of this class change no icon on selection.
     */
    public void updateIcons(ImageView imageIconSelected, ImageView imageIconUnselected, boolean isSelected) {}

    @Override
    public void setSelected(boolean selected) {
        // textView must be set before the first call, or the recoloring below throws
        // NullPointerException.
        super.setSelected(selected);
        // Colors come from the theme, depending on whether the item is selected
        if (selected) {
            setBackgroundColor(PayloadDispatcher.getThemeHolder(getContext()).getColor(ThemeColor.bottomMenuSelected));
            textView.setTextColor(PayloadDispatcher.getThemeHolder(getContext()).getColor(ThemeColor.bottomMenuTextSelected));
        } else {
            setBackgroundColor(PayloadDispatcher.getThemeHolder(getContext()).getColor(ThemeColor.bottomMenu));
            textView.setTextColor(PayloadDispatcher.getThemeHolder(getContext()).getColor(ThemeColor.bottomMenuText));
        }

        updateIcons(getImageIconSelected(), getImageIconUnselected(), selected);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        // Reports the view's selected state to accessibility services, so a screen reader can
        // announce which item is active.
        accessibilityNodeInfo.setSelected(isSelected());
    }

    public final ImageView getImageIconSelected() {
        return imageIconSelected;
    }

    public final ImageView getImageIconUnselected() {
        return imageIconUnselected;
    }

    public final String getKey() {
        return key;
    }

    public final String getText() {
        return textView.getText() != null ? textView.getText().toString() : null;
    }

    public final int getBadgeCount() {
        // Throws NumberFormatException if the counter's text is not a plain integer.
        return Integer.parseInt(badgeCounter.getText().toString());
    }

    public final void setText(String text) {
        textView.setText(text);
    }

    public final void setBadgeCount(final int badgeCount) {
        WhiteLabelViewUtils.runOnMainThread(() -> {
            // A count of 0 or less hides the counter, but its text is still set, so getBadgeCount
            // later returns that value, for example -2.
            badgeCounter.setVisibility(badgeCount <= 0 ? GONE : VISIBLE);
            badgeCounter.setText(String.valueOf(badgeCount));
        });
    }

}
