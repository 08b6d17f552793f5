/*
 * Turns one HeroImage into a bottom-menu item built in code. The item holds a vertical column,
 * with a pair of stacked icons above a one-line label, and a badge laid over the item's corner.
 * The static create takes its layout gravity from the application's stored factory instance when
 * the application context is a WhiteLabelApplication that holds one. That single stored instance
 * therefore works as shared layout configuration for every item built afterwards. The built views
 * are then attached to the KeyedBottomMenuItem, which shows the selected and unselected states.
 */
package heroview;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.hero.HeroBottomMenuItem;
import app.hero.KeyedBottomMenuItem;

import com.bumptech.glide.Glide;
import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.sdk.model.HeroImage;

/**
 * Builds the bottom-menu items of HeroMenuFragment from the menu images. The application holds
 * one factory (WhiteLabelApplication.heroImageViewFactory, Gravity.CENTER) whose gravity places
 * an item's icon and label; without it items are centred.
 */
public final class HeroImageViewFactory {

    public final int gravity;

    public HeroImageViewFactory(int gravity) {
        this.gravity = gravity;
    }

    /**
     * An item keyed by the image's hero key: icon (image URL) above the screen title, with a
     * badge in the top corner that stays hidden until a count above 0 is set. The icon shows
     * only while selected when the image has no URL.
     */
    public static HeroBottomMenuItem create(Context context, HeroImage heroImage) {
        // Used when the application context is not a WhiteLabelApplication or holds no factory.
        int gravity = Gravity.CENTER;
        Context appContext = context.getApplicationContext();
        if (appContext instanceof WhiteLabelApplication
                && ((WhiteLabelApplication) appContext).heroImageViewFactory != null) {
            gravity = ((WhiteLabelApplication) appContext).heroImageViewFactory.gravity;
        }
        String iconUrl = heroImage.getImageUrl();
        KeyedBottomMenuItem item = new KeyedBottomMenuItem(context, iconUrl);
        item.key = heroImage.getHeroImageKey();
        item.heroImage = heroImage;
        item.setClickable(true);
        item.setFocusable(true);
        item.setContentDescription(heroImage.getScreenTitle());

        // The icon is 24 dp. On a screen with density 2.0 that is 48 px.
        int iconSize = dp(context, 24);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(gravity);

        FrameLayout icons = new FrameLayout(context);
        ImageView selected = new ImageView(context);
        ImageView unselected = new ImageView(context);
        icons.addView(selected, new FrameLayout.LayoutParams(iconSize, iconSize));
        icons.addView(unselected, new FrameLayout.LayoutParams(iconSize, iconSize));
        // Both icons start hidden, so an image without a URL draws nothing in the unselected
        // state.
        selected.setVisibility(View.INVISIBLE);
        unselected.setVisibility(View.INVISIBLE);
        // Both icons load the same URL. The only difference is that the unselected copy is drawn
        // at 60% opacity.
        if (!TextUtils.isEmpty(iconUrl)) {
            Glide.with(context.getApplicationContext()).load(iconUrl).into(selected);
            Glide.with(context.getApplicationContext()).load(iconUrl).into(unselected);
            unselected.setAlpha(0.6F);
            unselected.setVisibility(View.VISIBLE);
        }
        // The icon frame gets the same 24 dp box, placed in the column by the shared gravity.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconParams.gravity = gravity;
        column.addView(icons, iconParams);

        TextView label = new TextView(context);
        label.setText(heroImage.getScreenTitle());
        label.setGravity(gravity);
        label.setMaxLines(1);
        label.setEllipsize(TextUtils.TruncateAt.END);
        // The label has a fixed 12 sp size, so it still follows the user's font-scale setting.
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label.setTextColor(context.getResources().getColor(R.color.bottom_menu_bar_text_color));
        column.addView(label, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The column fills the whole item, and the factory's gravity also places it within the
        // FrameLayout.
        item.addView(column, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, gravity));

        TextView badge = new TextView(context);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        badge.setVisibility(View.GONE);
        // The badge is added after the column, so as the later FrameLayout child it draws on top.
        // While it is GONE it takes no space.
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        item.addView(badge, badgeParams);

        item.textView = label;
        item.badgeCounter = badge;
        // Selection is reset only after the label, badge and both icons are on the item.
        item.setImageIconSelected(selected);
        item.setImageIconUnselected(unselected);
        item.setSelected(false);
        return item;
    }

    private static int dp(Context context, int value) {
        // applyDimension returns a float and the cast truncates it. For example, 24 dp at density
        // 1.33 gives 31.92, which becomes 31 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
