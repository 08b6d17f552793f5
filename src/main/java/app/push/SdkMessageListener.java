/*
 * Adapts SDK message callbacks for several screens within one class, where the index chosen at
 * construction decides how the target and the incoming message are cast and handled. Index 0
 * refreshes the wallet after the SDK handles a push. Indexes 1 and 3 to 5 hide a fragment's
 * progress and post a consumer-verification result to its UI thread. Index 2 reports the outcome
 * of a forgotten-password request, and any other index handles a banner-triggered server sync. The
 * index, target type and message type must match, or the casts throw ClassCastException.
 */
package app.push;

import androidx.emoji2.text.n_2;

import com.google.android.gms.internal.measurement.l3;
import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.BaseFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.ForgotPasswordFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.HeroImageFeedFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.HeroImagesFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.OfferDetailFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.WalletFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.BannerView;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppPreferences;
import com.vallera.branovan.android.client.whitelabel.lib.utils.BannerRefreshClickListener;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.message.HandlePushMessage;
import com.vallera.branovan.android.sdk.message.MessageListener;
import com.vallera.branovan.android.sdk.message.PasswordChangeMessage;
import com.vallera.branovan.android.sdk.message.SyncWithServerMessage;
import com.vallera.branovan.android.sdk.message.VerifyConsumerMessage;
import com.vallera.branovan.android.sdk.model.Search;
import com.vallera.branovan.android.sdk.model.SearchResourceTypes;

import app.flow.MainView;
import logging.LogHolder;
import app.support.MultiHolder;
import app.tasks.DispatchRunnable;

public final class SdkMessageListener implements MessageListener {
    /**
     * Selects the branch in onMessage; values outside 0 to 5 fall to the banner sync branch.
     */
    public final int index;
    /**
     * The object the branch acts on: a PushRouter, one of the fragments, or a
     * BannerRefreshClickListener, matching the index.
     */
    public final Object target;

    public SdkMessageListener(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void onMessage(Object obj) {
        int i = this.index;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                PushRouter pushRouter = (PushRouter) obj2;
                HandlePushMessage handlePushMessage = (HandlePushMessage) obj;
                // The handling result is only logged. The wallet search below runs whatever the
                // outcome and delivers its results to the application's searchCallback.
                LogHolder.logger.debug("Sdk Push message handling result: %s", handlePushMessage.getType());
                WhiteLabelApplication whiteLabelApplication = pushRouter.app;
                whiteLabelApplication.getClass();
                Search.Builder builder = new Search.Builder();
                builder.addType(SearchResourceTypes.walletType());
                whiteLabelApplication.sdk.search(whiteLabelApplication.searchCallback, builder.build());
                return;
            case 1:
                HeroImageFeedFragment heroImageFeedFragment = (HeroImageFeedFragment) obj2;
                VerifyConsumerMessage verifyConsumerMessage1 = (VerifyConsumerMessage) obj;
                int displayAttributes = HeroImageFeedFragment.DEFAULT_POSITION;
                // Progress is hidden first, then the verification message goes to the UI thread in
                // a DispatchRunnable with code 14. This branch passes the message before the
                // fragment, unlike cases 3 to 5.
                heroImageFeedFragment.hideProgress();
                heroImageFeedFragment.getAct().runOnUiThread(new DispatchRunnable(14, verifyConsumerMessage1, heroImageFeedFragment));
                return;
            case 2:
                BaseFragment baseWhiteLabelFragment2 = (ForgotPasswordFragment) obj2;
                PasswordChangeMessage passwordChangeMessage = (PasswordChangeMessage) obj;
                String str3 = ForgotPasswordFragment.DISPLAY_ATTRIBUTES;
                WhiteLabelApplication app = baseWhiteLabelFragment2.getApp();
                // Success shows a confirmation string before the activity call. Any other type
                // clears the saved email and shows the server's error text, or a fallback string
                // when that text is null.
                if (passwordChangeMessage.getType() == PasswordChangeMessage.Type.SUCCESS) {
                    WhiteLabelViewUtils.showMessageResource(app.getApplicationContext(), R.string.EE_FORGOTTEN_PASSWORD_SUCCESS_MESSAGE);
                    l3.a(baseWhiteLabelFragment2.getAct());
                } else {
                    app.prefs.preferences.edit().putString(AppPreferences.email, "").apply();
                    String str4 = passwordChangeMessage.errorMessage;
                    if (str4 != null) {
                        WhiteLabelViewUtils.showMessage(app, str4);
                    } else {
                        WhiteLabelViewUtils.showMessageResource(app, R.string.EE_FORGOTTEN_PASSWORD_UPDATE_FAILED);
                    }
                }
                return;
            case 3:
                BaseFragment baseWhiteLabelFragment3 = (HeroImagesFragment) obj2;
                VerifyConsumerMessage verifyConsumerMessage = (VerifyConsumerMessage) obj;
                String str5 = HeroImagesFragment.DISPLAY_ATTRIBUTES_KEY;
                // Same pattern as case 1 with code 18, but the fragment comes before the message
                // in DispatchRunnable's arguments. Cases 4 and 5 repeat it with codes 20 and 21.
                baseWhiteLabelFragment3.hideProgress();
                baseWhiteLabelFragment3.getAct().runOnUiThread(new DispatchRunnable(18, (HeroImagesFragment) baseWhiteLabelFragment3, verifyConsumerMessage));
                return;
            case 4:
                BaseFragment baseWhiteLabelFragment4 = (WalletFragment) obj2;
                VerifyConsumerMessage verifyConsumerMessage2 = (VerifyConsumerMessage) obj;
                String str6 = WalletFragment.DISPLAY_ATTRIBUTES_KEY;
                baseWhiteLabelFragment4.hideProgress();
                baseWhiteLabelFragment4.getAct().runOnUiThread(new DispatchRunnable(20, (WalletFragment) baseWhiteLabelFragment4, verifyConsumerMessage2));
                return;
            case 5:
                BaseFragment baseWhiteLabelFragment5 = (OfferDetailFragment) obj2;
                VerifyConsumerMessage verifyConsumerMessage3 = (VerifyConsumerMessage) obj;
                String str7 = OfferDetailFragment.DISPLAYABLE_KEY;
                baseWhiteLabelFragment5.hideProgress();
                baseWhiteLabelFragment5.getAct().runOnUiThread(new DispatchRunnable(21, (OfferDetailFragment) baseWhiteLabelFragment5, verifyConsumerMessage3));
                return;
            default:
                BannerRefreshClickListener bannerRefreshClickListener = (BannerRefreshClickListener) obj2;
                SyncWithServerMessage syncWithServerMessage = (SyncWithServerMessage) obj;
                // Success marks the wallet synced and passes the search result to the application
                // with false as the second argument, while failure clears the sync-success flag.
                // Both branches hide progress only when the holder's main view is set.
                if (syncWithServerMessage.getType() == SyncWithServerMessage.Type.SUCCESS) {
                    bannerRefreshClickListener.app.prefs.markWalletSynced();
                    bannerRefreshClickListener.app.onSearchResult(syncWithServerMessage.getSearchResultMessage(), false);
                    MainView mainView = (MainView) bannerRefreshClickListener.holder.secondary;
                    if (mainView != null) {
                        mainView.hideProgress();
                    }
                } else {
                    bannerRefreshClickListener.app.prefs.clearWalletSyncSuccess();
                    MainView mainView2 = (MainView) bannerRefreshClickListener.holder.secondary;
                    if (mainView2 != null) {
                        mainView2.hideProgress();
                    }
                }
                MultiHolder multiHolder = bannerRefreshClickListener.holder;
                BannerView bannerView = bannerRefreshClickListener.banner;
                // Whatever the outcome, the banner follow-up then runs on the main thread with the
                // holder and the banner.
                WhiteLabelViewUtils.runOnMainThread(new n_2(multiHolder, bannerView, bannerView, 12));
                return;
        }
    }
}
