package app.hero;

import androidx.lifecycle.LifecycleOwner;

import com.vallera.branovan.android.sdk.model.HeroImage;
import com.vallera.branovan.android.sdk.model.HeroImageScreen;

import java.util.List;

/* Contract of a hero image view that has a lifecycle. */
public interface HeroImageContract extends LifecycleOwner {
    void setScreen(HeroImageScreen heroImageScreen);
    void setHeroImage(HeroImage heroImage);
    void setHeroImages(List<HeroImage> heroImages);

    void addMenuListener(OnHeroMenuClickListener onHeroMenuClickListener);
    void removeMenuListener(OnHeroMenuClickListener onHeroMenuClickListener);

    /**
     * NoOpHeroImageContract returns null here, so callers must cope with a missing hero image.
     */
    HeroImage getFirstHeroImage();
    String getKey();
    void setKey(String key);

    /**
     * In the no-op implementation this is always false, while setWalletBadgeCount is always true.
     */
    boolean isHeroSelected(HeroImage heroImage);
    boolean setWalletBadgeCount(int badgeCount);

    void setImportantForAccessibility(int mode);
}
