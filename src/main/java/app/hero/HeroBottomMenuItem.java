/*
 * Bottom-menu item built with no attribute set or default style that also carries one hero image;
 * its getId always returns -1 instead of the view's assigned id.
 */
package app.hero;

import android.content.Context;

import com.vallera.branovan.android.sdk.model.HeroImage;

/** Bottom menu item that carries a hero image. */
public class HeroBottomMenuItem extends BottomMenuItem {
    public static final int DEFAULT_HERO_INDEX = 0;
    public HeroImage heroImage;

    public HeroBottomMenuItem(Context context) {
        super(context, null, 0);
    }

    @Override
    public int getId() {
        return -1;
    }

    public final HeroImage getHeroImage() {
        return heroImage;
    }

    public final void setHeroImage(HeroImage heroImage) {
        this.heroImage = heroImage;
    }
}
