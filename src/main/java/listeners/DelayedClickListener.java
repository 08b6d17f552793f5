package listeners;

import android.view.View;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.DetailFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.EmptyWalletFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.ForgotPasswordFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.IssueOfferCallback;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.LoyaltyOptInCallback;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.LoyaltyDetailListener;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.LoyaltySchemeFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.LoyaltySchemeOptInHandler;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.PromoCodeFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.WalletRewardFragment;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.Offer;

import app.flow.MainView;
import logging.LogHolder;

/**
 * Click dispatcher; owner depends on kind:
 * <ul>
 * <li>9: EmptyWalletFragment's button: back to the welcome screen (navigateToWelcome).</li>
 * <li>10: ForgotPasswordFragment's reset button: sends the reset request.</li>
 * <li>11: retry after a failed loyalty opt-in on the detail screen (owner LoyaltyOptInCallback):
 * opts in to the shown scheme again with the same callback.</li>
 * <li>12: retry after a failed offer issue on the detail screen (owner IssueOfferCallback).</li>
 * <li>13: retry after a failed opt-in on the wallet carousel (owner LoyaltySchemeOptInHandler):
 * the scheme at the carousel's current position.</li>
 * <li>14: LoyaltySchemeFragment's primary bottom button (labelled by updateBottomButtons): an
 * unsaved scheme is saved through the navigator, a saved points card is shown as the membership
 * card.</li>
 * <li>15: PromoCodeFragment's submit button: posts the typed code (blank codes are not sent);
 * PromotionCodeResultHandler hides the progress again.</li>
 * </ul>
 */
public final class DelayedClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public DelayedClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 9:
                EmptyWalletFragment.navigateToWelcome((EmptyWalletFragment) this.owner);
                return;
            case 10:
                ((ForgotPasswordFragment) this.owner).resetPassword();
                return;
            case 11: {
                LoyaltyOptInCallback callback = (LoyaltyOptInCallback) this.owner;
                DetailFragment fragment = callback.owner;
                fragment.getApp().sdk.issueLoyaltyScheme(callback, (LoyaltyScheme) fragment.displayable.item);
                return;
            }
            case 12: {
                IssueOfferCallback callback = (IssueOfferCallback) this.owner;
                DetailFragment fragment = callback.owner;
                fragment.getApp().sdk.issueOffer(callback, (Offer) fragment.displayable.item);
                return;
            }
            case 13: {
                LoyaltySchemeOptInHandler handler = (LoyaltySchemeOptInHandler) this.owner;
                WalletRewardFragment host = handler.host;
                if (host.allOffers == null || host.carouselPosition < 0 || host.carouselPosition >= host.allOffers.size()) {
                    return;
                }
                Displayable displayable = (Displayable) host.allOffers.get(host.carouselPosition);
                host.getApp().sdk.issueLoyaltyScheme(handler, (LoyaltyScheme) displayable.item);
                return;
            }
            case 14: {
                LoyaltySchemeFragment fragment = (LoyaltySchemeFragment) this.owner;
                Displayable selected = fragment.selectedItem;
                if (selected == null || !selected.isLoyaltyScheme()) {
                    return;
                }
                LoyaltyScheme scheme = (LoyaltyScheme) selected.item;
                if (!selected.isSaved()) {
                    fragment.getNavigator(LoyaltyDetailListener.class).onLoyaltyDetailSaveClicked(scheme);
                } else if (scheme.getType() == LoyaltyScheme.Type.POINT) {
                    fragment.getNavigator(MainView.class).showMembershipCard();
                }
                return;
            }
            case 15: {
                PromoCodeFragment fragment = (PromoCodeFragment) this.owner;
                String code = fragment.promoCodeEditor != null ? fragment.promoCodeEditor.getText().toString().trim() : "";
                if (CommonUtils.isBlankString(code)) {
                    return;
                }
                fragment.hideKeyboard();
                fragment.showProgress();
                fragment.getApp().sdk.postPromotionCode(fragment.resultHandler, code);
                return;
            }
            default:
                LogHolder.logger.warn("No click action for kind %d", this.kind);
                return;
        }
    }
}
