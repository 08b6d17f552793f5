/*
 * Routes each Observer callback to one screen or data object, chosen by the kind given at
 * construction. Every overridden callback switches on kind, casts target to the type that kind
 * expects, and refreshes it from the application's dataStore or settings. Kinds a callback does
 * not list are ignored. The caller must pair target and kind correctly, because a mismatch throws
 * ClassCastException at the first callback that handles that kind. Only the two final fields are
 * held, so one instance serves one target.
 */
package app.callbacks2;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.flow.SearchDataSource;
import logging.LogHolder;
import app.support.MultiHolder;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.model.ClientSettings;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.SplashScreenActivity;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.HeroImageFeedFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.HeroStyle;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.HeroImagesFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.LoyaltyDetailFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.OfferDetailFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.PagerRefreshTask;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SiteDetailFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SiteLocatorFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.WelcomeFragment;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.Offer;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class UpdateDispatcher extends Observer {

    /**
     * Chooses both which callbacks act and the cast applied to target: 0 application, 1 splash
     * screen, 2 hero feed, 3 hero images, 4 loyalty detail, 5 offer detail, 6 site detail, 7 site
     * locator, 8 welcome, 9 SearchDataSource, 10 the holder cast in onPause.
     */
    public final int kind;
    /**
     * The object acted on; its runtime type must match kind.
     */
    public final Object target;

    public UpdateDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStart() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 2:
                ((HeroImageFeedFragment)target).refreshHeroImages();
            // This break keeps kind 2 from falling into the hero-images branch.
            break;
            case 3:
                LogHolder.logger.debug("OnHeroImagesUpdated()!");
                // Reads the hero image list stored under "list.heroimages" and hands it straight
                // to the fragment.
                List<Displayable> menuImages = ((HeroImagesFragment)target).getApp().dataStore.getListForKey("list.heroimages");
                ((HeroImagesFragment)target).setHeroImages(menuImages);
        }
    }

    @Override
    public final void onDestroy() {
        switch (kind) {
            case 8:
                LogHolder.logger.debug("OnWelcomeImagesUpdated()");
                // Any exception from reloading images or rebuilding views is logged and swallowed,
                // so this callback never throws it.
                try {
                    ((WelcomeFragment)target).loadWelcomeImages();
                    ((WelcomeFragment)target).setupViews(((WelcomeFragment)target).getView());
                } catch (Exception e) {
                    LogHolder.logger.error(e, "Failed to reload welcome images on welcome images update");
                }
            break;
        }
    }

    @Override
    public final void onStop() {
        switch (kind) {
            case 3:
                WhiteLabelApplication app = ((HeroImagesFragment)target).getApp();
                MultiHolder holder = app.dataStore;
                HeroImagesFragment hif = (HeroImagesFragment)target;
                WhiteLabelMainActivity activity = hif.getAct();
                // Containers are toggled only when the fragment is attached and its activity is
                // reachable; otherwise the update is dropped.
                if (activity != null && hif.isAdded()) {
                    // No menu images hides the bottom container, while one or more images show the
                    // bottom menu.
                    if (holder.getMenuImages().isEmpty()) {
                        activity.hideBottomFragmentContainer();
                    } else {
                        activity.showBottomMenu();
                    }
                }
        }
    }

    @Override
    public final void onResume() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 4:
                ((LoyaltyDetailFragment)target).refreshAdapter();
            break;
            case 5:
                ((OfferDetailFragment)target).refreshAdapter();
            break;
            case 6:
                ((SiteDetailFragment)target).refreshAdapter();
        }
    }

    @Override
    public final void onPause() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 4:
                LogHolder.logger.debug("my stuff updated");
                final LoyaltyDetailFragment dialog = (LoyaltyDetailFragment)target;
                WhiteLabelApplication app = dialog.getApp();
                // A null application skips the refresh entirely.
                if (app != null) {
                    List<Displayable> myStuff = app.dataStore.getMyStuff();
                    Displayable tempD = dialog.displayable;
                    // Assumes the shown displayable wraps a LoyaltyScheme; any other item type
                    // makes this cast throw.
                    String key = ((LoyaltyScheme)tempD.item).getLoyaltySchemeKey();
                    // The loop does not stop at the first hit. Each loyalty entry whose key
                    // matches ignoring case (shown key "Gold", stored key "GOLD") replaces the
                    // displayable, updates the buttons and posts its own main-thread runnable, so
                    // with duplicates the last match wins.
                    for (Displayable d : myStuff) {
                        if (d.isLoyaltyScheme() && d.getKey().equalsIgnoreCase(key)) {
                            dialog.displayable = d;
                            dialog.updateBottomButtons(d);
                            WhiteLabelViewUtils.runOnMainThread(new androidx.activity.b_2(dialog, 26));
                        }
                    }
                }
            break;
            case 5:
                LogHolder.logger.debug("my stuff updated");
                final OfferDetailFragment dialog2 = (OfferDetailFragment)target;
                WhiteLabelApplication app2 = dialog2.getApp();
                if (app2 != null) {
                    List<Displayable> myStuff2 = app2.dataStore.getMyStuff();
                    Displayable tempD = dialog2.displayable;
                    // Uses the same matching as kind 4, keyed on the offer key and limited to
                    // offer entries.
                    String key2 = ((Offer) tempD.item).getOfferKey();
                    for (Displayable d2 : myStuff2) {
                        if (d2.isOffer() && d2.getKey().equalsIgnoreCase(key2)) {
                            dialog2.displayable = d2;
                            dialog2.updateBottomButtons(d2);
                            WhiteLabelViewUtils.runOnMainThread(new androidx.activity.b_2(dialog2, 26));
                        }
                    }
                }
            break;
            case 10:
                LogHolder.logger.debug("my stuff displayables updated");
                androidx.fragment.app.g_2 adh = (androidx.fragment.app.g_2)target;
                ((List)adh.p).clear();
                ((List)adh.p).addAll(((WhiteLabelApplication)adh.k).dataStore.getMyStuff());
                // The pager view is reached only through a weak reference; once it has been
                // collected, the refresh is skipped.
                PagerRefreshTask view = (PagerRefreshTask)((WeakReference)adh.n).get();
                if (view != null) {
                    view.refreshSelection();
                }
            break;
        }
    }

    @Override
    public final void onSearch(String searchTag) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 9:
                LogHolder.logger.debug("search displayables updated" + " for tag:" + searchTag);
                // A null tag, or a tag for another data source, is ignored. The match is
                // case-sensitive, unlike the key matching in onPause.
                if (searchTag != null && searchTag.equals(((SearchDataSource)target).tag)) {
                    ArrayList<Displayable> o = ((SearchDataSource)target).items;
                    // items is cleared and refilled rather than replaced, so the data source keeps
                    // the same list instance.
                    o.clear();
                    List<Displayable> displayables = ((SearchDataSource)target).app.dataStore.getSearchDisplayables(((SearchDataSource)target).tag);
                    for (Displayable d : displayables) {
                        LogHolder.logger.debug("Search displayable updated, item: " + d.getName());
                    }
                    o.addAll(displayables);
                    // Without a live view the new items are still stored, but only a warning is
                    // logged.
                    PagerRefreshTask task = (PagerRefreshTask)((SearchDataSource)target).viewRef.get();
                    if (task != null) {
                        task.refreshSelection();
                    } else {
                        LogHolder.logger.warn("not propagating onUpdate() as listener is NULL!");
                    }
                }
        }
    }

    @Override
    public final void onStarted() {
        switch (kind) {
            case 7:
                LogHolder.logger.debug("onSitesUpdated()");
                ((SiteLocatorFragment)this.target).handler.sendMessage(((SiteLocatorFragment)this.target).handler.obtainMessage(1));
        }
    }

    @Override
    public final void onClear() {
        Object target = this.target;
        switch (kind) {
            case 0:
                ((WhiteLabelApplication)this.target).initPush();
            break;
            case 1:
                ((SplashScreenActivity)target).storeReady = true;
            break;
            case 3:
                ClientSettings clientSettings = ((HeroImagesFragment)this.target).getApp().dataStore.getConfigurationOrDefault();
                // A missing homeScreenLayout falls back to "1fullsize" before it is parsed into a
                // HeroStyle.
                String layout = clientSettings.configuration.getString("homeScreenLayout", "1fullsize");
                double border = clientSettings.getHomeScreenBorder();
                LogHolder.logger.debug("Configuration updated, home screen layout: %s border: %s", layout, ((HeroImagesFragment)target).getApp().dataStore.getConfigurationOrDefault().getHomeScreenBorder());
                HeroStyle style = HeroImagesFragment.parseHeroStyle(layout);
                HeroImagesFragment fragment = (HeroImagesFragment)target;
                // Restyling happens only when the parsed style differs. If applyStyle fails, the
                // error is logged, but the new style is still kept and message 0 is still sent.
                if (fragment.heroImageStyle != style) {
                    fragment.heroImageStyle = style;
                    try {
                        fragment.adapter.applyStyle(fragment.heroImageStyle);
                    } catch (Exception exception) {
                        LogHolder.logger.warn(exception, "Could not set style to adapter");
                    }
                    LogHolder.logger.debug("Hero style has changed to: %s", fragment.heroImageStyle);
                    fragment.handler.sendMessage(fragment.handler.obtainMessage(0));
                }
                // The values are compared numerically through BigDecimal. For example,
                // searchRadius 0.0 against border 4.0 gives a non-zero result and sends message 1,
                // while equal values send nothing. searchRadius is not changed here.
                if (BigDecimal.valueOf(fragment.searchRadius).compareTo(BigDecimal.valueOf(border)) != 0) {
                    LogHolder.logger.debug("Hero style border has changed to: %s", fragment.searchRadius);
                    fragment.handler.sendMessage(fragment.handler.obtainMessage(1));
                }
            break;
            case 8:
                WelcomeFragment fragment2 = (WelcomeFragment)target;
                // A fragment that is not added has no activity to supply the fragment manager, so
                // it is left alone.
                if (fragment2.isAdded()) {
                    fragment2.hideProgress();
                    try {
                        FragmentManager manager = ((WelcomeFragment)target).getAct().getSupportFragmentManager();
                        FragmentTransaction tr = manager.beginTransaction();
                        // The fragment is detached; the runnable run on commit attaches it again.
                        tr.detach((WelcomeFragment)target);
                        // runOnCommit queues this runnable to run once the transaction has been
                        // committed.
                        tr.runOnCommit(new androidx.fragment.app.b1_2((WelcomeFragment)target, 7));
                        // commit synchronously without adding to the back stack (commitNow throws
                        // IllegalStateException when the transaction is already being added to
                        // the back stack)
                        tr.commitNow();
                    } catch (Exception e) {
                        // A failure anywhere in building or committing the transaction is logged
                        // rather than thrown.
                        LogHolder.logger.error(e, "failed to init view on app config change");
                    }
                }
        }
    }
}
