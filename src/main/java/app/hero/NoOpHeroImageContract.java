/*
 * Implements the hero image contract by ignoring every setter and listener call and answering each
 * query with null or false, except setWalletBadgeCount, which reports true.
 */
package app.hero;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.vallera.branovan.android.sdk.model.HeroImage;
import com.vallera.branovan.android.sdk.model.HeroImageScreen;

import java.util.List;

/* Implementation that does nothing. */
public final class NoOpHeroImageContract implements HeroImageContract {
    @Override
    public void setScreen(HeroImageScreen heroImageScreen) {}

    @Override
    public void setHeroImage(HeroImage heroImage) {}

    @Override
    public void setHeroImages(List<HeroImage> heroImages) {}

    @Override
    public void addMenuListener(OnHeroMenuClickListener onHeroMenuClickListener) {}

    @Override
    public void removeMenuListener(OnHeroMenuClickListener onHeroMenuClickListener) {}

    @Override
    public Lifecycle getLifecycle() {
        // Each call builds a new registry in its initial state, so observers added to one returned
        // Lifecycle are not seen by the next call.
        return new LifecycleRegistry(this);
    }

    @Override
    public HeroImage getFirstHeroImage() {
        // Callers must handle null here, since no hero image is ever stored.
        return null;
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public void setKey(String key) {}

    @Override
    public boolean isHeroSelected(HeroImage heroImage) {
        return false;
    }

    @Override
    public boolean setWalletBadgeCount(int badgeCount) {
        // Every count passes here, negative ones included, unlike isHeroSelected, which always
        // refuses.
        return true;
    }

    @Override
    public void setImportantForAccessibility(int mode) {

    }
}
