/*
 * Bottom-menu item that shows the selected icon when selected and the unselected one otherwise,
 * the latter only when iconKey is non-blank.
 */
package app.hero;

import android.content.Context;
import android.widget.ImageView;

import kotlin.text.StringsKt;

public final class KeyedBottomMenuItem extends HeroBottomMenuItem {
    public final String iconKey;
    public KeyedBottomMenuItem(Context context, String iconKey) {
        super(context);
        this.iconKey = iconKey;
    }

    @Override
    public final void updateIcons(ImageView imageIconSelected, ImageView imageIconUnselected, boolean isSelected) {
        if (isSelected) {
            imageIconSelected.setVisibility(VISIBLE);
            imageIconUnselected.setVisibility(INVISIBLE);
        } else if (!isSelected && iconKey != null && !StringsKt.isBlank(iconKey)) {
            imageIconSelected.setVisibility(INVISIBLE);
            imageIconUnselected.setVisibility(VISIBLE);
        }
    }
}
