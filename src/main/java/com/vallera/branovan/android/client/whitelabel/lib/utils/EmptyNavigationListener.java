/*
 * Implements MainView so that most navigation, dialog and progress callbacks return at once, with
 * no effect and no state. Six methods behave differently and throw a NullPointerException: the
 * dialog-listener lookup, SDK logout, Azure token error, both Google sign-in callbacks and Azure
 * Chrome-tab logout. getCurrentFragment returns null and onMenuClick returns false. Completion
 * listeners and click actions passed in are never invoked, so no flow that waits on them is
 * resumed through this class.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import app.push.PushHolder;
import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import app.flow.DialogKind;
import app.flow.MainView;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.BaseFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.DialogCallbacks;
import com.vallera.branovan.android.sdk.model.Consumer;
import com.vallera.branovan.android.sdk.model.HeroImage;
import com.vallera.branovan.android.sdk.model.Invite;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.Offer;
import com.vallera.branovan.android.sdk.model.RewardTier;
import com.vallera.branovan.android.sdk.model.Site;
import com.vallera.branovan.android.sdk.model.Tag;

import java.util.List;

/**
 * {@link MainView} that ignores all navigation events.
 */
public final class EmptyNavigationListener implements MainView {
    @Override
    public void onOfferDetailBranovanResourceDisplayableClicked(Offer offer, Displayable resource) {

    }

    /**
     * The listener is dropped, and neither onSuccess nor onFailure is called on it.
     */
    @Override
    public void onInviteCancelClicked(Invite invite, PaymentResultListener listener) {

    }

    /**
     * Nothing is shown and requestCode is ignored.
     */
    @Override
    public void showNotLoggedInDialog(int requestCode) {

    }

    @Override
    public void onMyStuffItemClicked(Displayable target, View triggerView) {

    }

    @Override
    public void onBrowseTabItemClicked(Displayable target, View triggerView, @Nullable String callingContext) {

    }

    /**
     * The save and delete callbacks from here on change no saved state; the item passed is
     * dropped.
     */
    @Override
    public void onLoyaltyDetailSaveClicked(LoyaltyScheme myStuff) {

    }

    @Override
    public void onBrowseTabSaveClicked(Displayable target) {

    }

    @Override
    public void onOfferDetailSaveClicked(Offer o) {

    }

    @Override
    public void onBrowseTabDeleteClicked(Displayable headerImage) {

    }

    @Override
    public void onMyStuffItemDeleteClicked(Displayable element) {

    }

    @Override
    public void onOfferDetailDeleteClicked(Offer o) {

    }

    @Override
    public void onLoginForgotPasswordClicked() {

    }

    /**
     * The consumer and accessToken are discarded, and the class keeps no session data.
     */
    @Override
    public void onLoginFacebookLoginSuccess(Consumer consumer, String accessToken) {

    }

    @Override
    public void onLoginComplete() {

    }

    @Override
    public void onLoginConfirmConsumerDeviceNotAllowed() {

    }

    @Override
    public void onFacebookLoginConfirmed() {

    }

    @Override
    public DialogCallbacks dialogListenerFor(String callTarget) {
        // throw null throws a NullPointerException, so a caller asking for dialog callbacks gets
        // an exception rather than a null value or a no-op object.
        throw null;
    }

    @Override
    public void switchToBarcodeScannerFragment() {

    }

    @Override
    public void onWhiteLabelMainActivitySdkLogout() {
        // Unlike the empty callbacks, this throws a NullPointerException, so an SDK logout routed
        // here fails in the caller instead of being ignored.
        throw null;
    }

    @Override
    public void onWhiteLabelMainActivityAzureTokenError() {
        // Also throws a NullPointerException, so an Azure token error that reaches this listener
        // surfaces as an exception in the caller.
        throw null;
    }

    @Override
    public void onGoogleSignInConfirmConsumerDeviceNotAllowed() {
        // Throws a NullPointerException, as do the other Google sign-in callback and the Azure
        // logout method.
        throw null;
    }

    @Override
    public void onGoogleSignInComplete(Consumer consumer) {
        // Throws a NullPointerException whatever the consumer is, including null.
        throw null;
    }

    @Override
    public void onEmptyWalletGoToWelcomeClicked(DisplayAttributes attributes) {

    }

    @Override
    public void onRegisterTermsAndConditionsClicked() {

    }

    @Override
    public void onRegisterPrivacyPolicyClicked() {

    }

    @Override
    public void onRegisterCancelClicked() {

    }

    @Override
    public void onRegisterComplete() {

    }

    /**
     * completionListener is never called back, so the delete-account flow gets no success or
     * failure signal from here.
     */
    @Override
    public void onRegisterDeleteAccountClicked(PaymentResultListener completionListener) {

    }

    @Override
    public void onRegisterLogoutComplete() {

    }

    /**
     * As with delete-account, the pre-logout completionListener is never called back.
     */
    @Override
    public void onRegisterPreLogout(PaymentResultListener completionListener) {

    }

    @Override
    public void onRegisterUpdateComplete() {

    }

    @Override
    public void onRequiredAccountUpdateComplete() {

    }

    @Override
    public void onRegisterConfirmConsumerDeviceNotAllowed() {

    }

    @Override
    public void onRegisterFacebookLoginComplete() {

    }

    @Override
    public void onRegisterFacebookLoginSuccess(Consumer consumer, String accessToken) {

    }

    /**
     * The scanned barcode is discarded.
     */
    @Override
    public void onBarcodeScanResult(String barcode) {

    }

    /**
     * No alert appears, so neither button can be pressed and nothing reacts to them.
     */
    @Override
    public void showAlert(String message, String leftButton, String rightButton) {

    }

    @Override
    public void showChooseFavoriteSiteDialog(Context context, List sites) {

    }

    /**
     * target is never invoked because no dialog is built, and the title, message, initial value
     * and okEnabledRule have no effect.
     */
    @Override
    public void showSingleChoiceDialog(ClickAction target, String title, String message, String initialValue, boolean cancelable, boolean multiline, DialogKind okEnabledRule) {

    }

    /**
     * Neither home nor welcome is shown, whatever the animate flag.
     */
    @Override
    public void showWelcome(boolean animate) {

    }

    @Override
    public void showHome(boolean animate) {

    }

    /**
     * Both the update-available and the update-required prompts are no-ops, so neither dialog
     * appears, even for a required update.
     */
    @Override
    public void showAppUpdateAvailableDialog(Context context) {

    }

    @Override
    public void showAppUpdateRequiredDialog(Context context) {

    }

    @Override
    public void azureChromeTabLogout(Context context) {
        // Throws a NullPointerException without touching context.
        throw null;
    }

    /**
     * The keyword is ignored and no search runs.
     */
    @Override
    public void executeSearch(String keyword) {

    }

    @Override
    public BaseFragment getCurrentFragment() {
        // Returns null for every call, so any caller must handle having no current fragment.
        return null;
    }

    /**
     * No progress UI is shown, and hideProgress likewise has nothing to hide.
     */
    @Override
    public void showProgress(String message) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showNotLoggedInDialog() {

    }

    @Override
    public void showMembershipCard() {

    }

    @Override
    public void showAccountUpdateRequiredDialog() {

    }

    @Override
    public void showAccountUpdateRequiredDialogForFacebookLogin() {

    }

    @Override
    public void showAccountUpdateRequiredDialogForGoogleLogin() {

    }

    @Override
    public void onHeroClicked(HeroImage heroImage, View triggerView) {

    }

    @Override
    public boolean onMenuClick(HeroImage element) {
        // Returns false for any element, including null, and performs no navigation.
        return false;
    }

    /**
     * Every screen-resource forwarding callback returns at once, so a forwarded link, social
     * account, promotion or web view target goes nowhere through this listener.
     */
    @Override
    public void onScreenResourceForwardingAsMenuClick(HeroImage element) {

    }

    /**
     * Neither triggerElement nor target is used, and no dialog opens.
     */
    @Override
    public void onScreenResourceForwardingShowDialog(ClickAction triggerElement, PushHolder target) {

    }

    @Override
    public void onScreenResourceForwardingStarted() {

    }

    @Override
    public void onScreenResourceForwardingToInvite() {

    }

    @Override
    public void onScreenResourceForwardingToLoyalty(Displayable loyaltyScheme, DisplayAttributes attributes) {

    }

    @Override
    public void onScreenResourceForwardingToInstagram(String accountName, String accountType, DisplayAttributes attributes) {

    }

    @Override
    public void onScreenResourceForwardingToTwitter(String accountName, String accountType, DisplayAttributes attributes) {

    }

    @Override
    public void onScreenResourceForwardingToFacebook(String accountName, String accountType, DisplayAttributes attributes) {

    }

    @Override
    public void onScreenResourceForwardingToSite(Displayable resource, DisplayAttributes attributes) {

    }

    @Override
    public void onScreenResourceForwardingToOfferView(Displayable resource, DisplayAttributes attributes) {

    }

    @Override
    public void onScreenResourceForwardingToWebView(String instigatingContentURI, String title, boolean appendSsid, DisplayAttributes attr) {

    }

    @Override
    public void onScreenResourceForwardingToBrowse() {

    }

    @Override
    public void onScreenResourceForwardingToSiteLocator(DisplayAttributes attributes) {

    }

    @Override
    public void onScreenResourceForwardingToCharge() {

    }

    @Override
    public void onScreenResourceForwardingToBrowseTag(Tag tag) {

    }

    @Override
    public void onScreenResourceForwardingToPromotion(String promoCode, DisplayAttributes attributes) {

    }

    @Override
    public void onScreenResourceForwardingFailed() {

    }

    @Override
    public void onScreenResourceForwardingToHome() {

    }

    @Override
    public void onScreenResourceForwardingToUserVerification(String instigatingContentURI) {

    }

    @Override
    public void onScreenResourceForwardingToSetPassword(String instigatingContentURI) {

    }

    @Override
    public void onScreenResourceForwardingToWelcome(Boolean showSocialLogins) {

    }

    @Override
    public void onScreenResourceForwardingToWallet(DisplayAttributes attr) {

    }

    @Override
    public void onSiteDetailHeaderImageClicked() {

    }

    @Override
    public void onSiteDetailDescriptionHeightObtained(float maxHeight) {

    }

    @Override
    public void onSiteDetailNavigateToSiteClicked(Site site) {

    }

    @Override
    public void onSiteDetailBarcodeClicked() {

    }

    @Override
    public void onSiteLocatorSiteDetailClicked(Site site, boolean editMode) {

    }

    @Override
    public void onWebViewInfoFragmentCloseButtonPressed() {

    }

    @Override
    public void onLoyaltyTrailMapViewSiteClicked(Site site, String tag) {

    }

    @Override
    public void onLoyaltyDetailBranovanResourceSiteDisplayableClicked(Displayable resource) {

    }

    /**
     * completionListener is never called back, so a reward collection flow gets no success or
     * failure signal.
     */
    @Override
    public void onLoyaltyDetailCollectLoyaltyRewardClicked(LoyaltyScheme scheme, RewardTier tier, PaymentResultListener completionListener) {

    }

    @Override
    public void onRegisterUpdateContinueWithHero(String instigatingContentURI, DisplayAttributes attr) {

    }

    @Override
    public void onWelcomeLoginClicked() {

    }

    @Override
    public void onWelcomePrivacyPolicyClicked() {

    }

    @Override
    public void onWelcomeTermsAndConditionsClicked() {

    }

    @Override
    public void onWelcomeRegisterClicked() {

    }
}
