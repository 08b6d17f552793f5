/*
 * Contract for the main screen. It combines the welcome, login, register, hero menu, resource
 * forwarding, loyalty trail map, empty wallet, hero, offer detail, loyalty detail, site locator,
 * site detail, my-stuff, web view close and browse tab callback interfaces. It adds its own
 * operations for dialogs: alerts, app-update and account-update prompts, not-logged-in prompts,
 * favourite-site choice and a single-choice dialog. Further operations cover progress display,
 * search, barcode results, Google sign-in outcomes, invite cancellation, logout paths and showing
 * the home or welcome screen.
 */
package app.flow;

import android.content.Context;

import app.hero.OnHeroMenuClickListener;
import app.optin.LoyaltyTrailMapSiteListener;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.DialogCallbacks;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.EmptyWalletListener;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.BrowseTabListener;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.HeroNavigator;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.LoginListener;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.LoyaltyDetailListener;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.MyStuffNavigator;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.OfferDetailListener;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.RegisterListener;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SiteDetailListener;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SiteLocatorListener;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.WebViewInfoFragmentCloseListener;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.WelcomeNavigator;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ClickAction;
import com.vallera.branovan.android.client.whitelabel.lib.utils.PaymentResultListener;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ScreenResourceForwardingHandler;
import com.vallera.branovan.android.sdk.model.Consumer;
import com.vallera.branovan.android.sdk.model.Invite;

import java.util.List;

public interface MainView
        extends WelcomeNavigator, LoginListener, RegisterListener,
            OnHeroMenuClickListener,
            ScreenResourceForwardingHandler,
            LoyaltyTrailMapSiteListener, EmptyWalletListener, HeroNavigator,
            OfferDetailListener,
            LoyaltyDetailListener,
            SiteLocatorListener,
            SiteDetailListener, MyStuffNavigator,
            WebViewInfoFragmentCloseListener, BrowseTabListener {

  void azureChromeTabLogout(Context context);

  /**
   * Returns the dialog callbacks for a string key; which callbacks a key maps to is left to the
   * implementation.
   */
  DialogCallbacks dialogListenerFor(String value);

  void executeSearch(String query);

  void hideProgress();

  void onBarcodeScanResult(String resource);

  void onGoogleSignInComplete(Consumer user);

  void onGoogleSignInConfirmConsumerDeviceNotAllowed();

  void onInviteCancelClicked(Invite invite, PaymentResultListener listener);

  void onWhiteLabelMainActivityAzureTokenError();

  void onWhiteLabelMainActivitySdkLogout();

  void showAccountUpdateRequiredDialog();

  void showAccountUpdateRequiredDialogForFacebookLogin();

  void showAccountUpdateRequiredDialogForGoogleLogin();

  void showAlert(String message, String buttonText, String onClose);

  void showAppUpdateAvailableDialog(Context context);

  void showAppUpdateRequiredDialog(Context context);

  void showChooseFavoriteSiteDialog(Context context, List sites);

  void showHome(boolean animate);

  @Override void showMembershipCard();

  /**
   * Overloaded with the no-argument form below, which takes no resource id.
   */
  void showNotLoggedInDialog(int resourceId);

  void showNotLoggedInDialog();

  void showProgress(String value);

  /**
   * DialogKind is passed as the button group; DialogAction in this package is one ClickAction that
   * can be supplied here.
   */
  void showSingleChoiceDialog(ClickAction action, String message1, String message2, String resource, boolean validate, boolean isError, DialogKind buttonGroup);

  void showWelcome(boolean animate);
}
