/*
 * Navigator variant that restores a web-view screen saved in preferences once a login or
 * registration completes. loadSavedSession reads the forwarding entries: a Base64 return URL, a
 * title, the original URL, a refreshable flag, display attributes as JSON and a selected hero key.
 * It builds a WebViewFragmentBuilder from them and switches to the fragment. It then clears the
 * forwarding entries, including when no return URL was saved.
 */
package app.flow;

import android.util.Base64;

import androidx.fragment.app.FragmentManager;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.WebViewFragmentBuilder;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppPreferences;
import com.vallera.branovan.android.client.whitelabel.lib.utils.DialogManager;
import com.vallera.branovan.android.client.whitelabel.lib.utils.DisplayAttributes;

import java.nio.charset.StandardCharsets;

import logging.LogHolder;

public final class LoginScreen extends AppNavigator {

  public final void loadSavedSession() {
    AppPreferences prefs = this.application.prefs;
    // Only a saved return URL decides whether a screen is restored; without one the other
    // forwarding entries are not read and are just cleared.
    String encoded = prefs.preferences.getString(AppPreferences.webForwardingReturnUrl, null);
    if (encoded != null) {
      String value = null;
      // Flag 0 is Base64.DEFAULT. A malformed value is logged and leaves the return URL null, and
      // the web view is still opened with the remaining entries.
      try {
        value = new String(Base64.decode(encoded, 0), StandardCharsets.UTF_8);
      } catch (IllegalArgumentException e) {
        LogHolder.logger.error(e, "Invalid return url");
      }

      AppPreferences appPrefs = this.application.prefs;
      String title = appPrefs.preferences.getString(AppPreferences.webForwardingTitle, null);
      AppPreferences prefs1 = this.application.prefs;
      String url = prefs1.preferences.getString(AppPreferences.webForwardingOriginalUrl, null);
      AppPreferences prefs2 = this.application.prefs;
      boolean refreshable = prefs2.preferences.getBoolean(AppPreferences.webForwardingRefreshable, true);
      AppPreferences prefs3 = this.application.prefs;
      com.google.gson.Gson gson = new com.google.gson.Gson();
      // A missing attributes entry defaults to an empty string, which Gson parses to null; the
      // fallback below then uses all-disabled attributes.
      String prefJson = prefs3.preferences.getString(AppPreferences.webForwardingDisplayAttributes, "");
      DisplayAttributes displayAttributes = gson.fromJson(prefJson, DisplayAttributes.class);
      if (displayAttributes == null) {
        displayAttributes = DisplayAttributes.allDisabled();
      }
      AppPreferences prefs4 = this.application.prefs;
      String heroKey = prefs4.preferences.getString(AppPreferences.selectedHeroKey, null);
      // A saved hero key is set on the activity's current screen before the fragment is built, and
      // is also passed as the builder's menu key.
      if (heroKey != null) {
        this.getActivity().getCurrentScreenOrDefault().setKey(heroKey);
      }
      WebViewFragmentBuilder builder =
              new WebViewFragmentBuilder();
      builder.title = title;
      builder.url = url;
      builder.refreshable = refreshable;
      builder.usePost = true;
      builder.displayAttributes = displayAttributes;
      builder.returnUrl = value;
      builder.menuKey = heroKey;

      // The second switchToFragment argument is true only when the attributes do not use
      // bottom-sheet behavior.
      Boolean shouldAnimateOut = !displayAttributes.useBottomSheetBehavior;
      switchToFragment(builder.build(), shouldAnimateOut, true);
    }

    this.application.prefs.clearWebForwarding();
  }

  @Override
  public final void onLoginComplete() {
    // The parent's completion handling runs first, and only then is the saved session restored;
    // onRegisterComplete below keeps the same order.
    super.onLoginComplete();
    this.loadSavedSession();
  }

  @Override
  public final void onRegisterComplete() {
    super.onRegisterComplete();
    this.loadSavedSession();
  }

  public LoginScreen(FragmentManager fm, WhiteLabelApplication application, WhiteLabelMainActivity activity,
                     DialogManager dialogManager) {
    super(fm, application, activity, dialogManager);
  }
}
