package app.runnables;

import com.vallera.branovan.android.sdk.model.HeroImage;

import app.flow.AppNavigator;

/**
 * Navigator steps posted to the main thread. Kind 2 (AppNavigator.switchToHome): switch to the
 * home screen for the hero (null: the tiles), the flag passed through.
 */
public final class NavigatorRunnable implements Runnable {

    public final int kind;

    public final AppNavigator navigator;

    public final HeroImage heroImage;

    public final boolean flag;

    public NavigatorRunnable(final int kind, final AppNavigator navigator, final HeroImage heroImage, final boolean flag) {
        this.kind = kind;
        this.navigator = navigator;
        this.heroImage = heroImage;
        this.flag = flag;
    }

    @Override
    public void run() {
        AppNavigator.deliverSwitchToHome(navigator, flag, heroImage);
    }
}
