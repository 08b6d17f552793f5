/*
 * Builds the sign-in screen with an email or username field, a password field, and Facebook and
 * Google options. onCreate prepares the Facebook CallbackManager, the permission list and the
 * login callbacks. onViewCreated then finds the views, attaches listeners, and shows or hides each
 * option from the stored configuration. It must run before onResume, onStart and
 * resetFacebookLogin read those view fields. Facebook results come back through onActivityResult,
 * which hands them to the same CallbackManager the login button registered with.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.z2_2;

import app.dispatch.PayloadDispatcher;
import logging.LogHolder;
import app.optin.PasswordObserver;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.CustomPasswordEditor;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppVersionUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;

import common.HttpService;

import java.util.ArrayList;

public class LoginFragment extends BaseFragment implements PasswordObserver {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Only one of emailEditor and usernameEditor is shown, chosen by isUsernameLogin in
     * onViewCreated.
     */
    public EditText emailEditor;
    public EditText usernameEditor;

    /** The password editor. */
    public CustomPasswordEditor passwordEditor;

    /** The button for logging in. */
    public Button completeLoginButton;

    public LoginCallback loginCallback;
    public LoginMessageCallback messageCallback;

    /** The facebook login button. */
    public LoginButton facebookLoginButton;

    /** The facebook button. */
    public View facebookButton;

    /** The google button. */
    public View googleButton;

    public CallbackManager callbackManager;

    /** The root layout in which all content is contained. */
    public LinearLayout loginRootLayout;

    /**
     * Facebook permissions, filled in onCreate and handed to the login button in onViewCreated.
     */
    public final ArrayList permissions = new ArrayList();

    public String loginSource;

    /**
     * Lets onStart show the last-login dialog at most once per created view; onViewCreated resets
     * it to false.
     */
    public boolean lastLoginDialogShown;

    /**
     * The Facebook flag and token are cleared, and the SDK logged out, only when the prefs mark a
     * Facebook user; a logout failure is logged and ignored. Both social buttons are re-enabled
     * either way, so onViewCreated must already have set them.
     */
    public static void resetFacebookLogin(final LoginFragment fragment) {
        if (fragment.getApp().prefs
                .isFacebookUser()) {
            fragment.getApp().prefs
                    .setFacebookUser(false);
            fragment.getApp().prefs
                    .clearFacebookToken();
            try {
                LoginManager.getInstance().logOut();
            } catch (final Exception e) {
                LogHolder.logger.debug(e, "Could not log out from facebook");
            }
        }
        fragment.googleButton.setEnabled(true);
        fragment.facebookButton.setEnabled(true);
    }

    /**
     * True when the configured login type contains "username" anywhere, e.g. both "username" and
     * "email_username" match; a null type or a missing app gives false, which means email login.
     */
    public final boolean isUsernameLogin() {
        final WhiteLabelApplication app = getApp();
        if (app != null) {
            final String loginType = app.dataStore.getConfigurationOrDefault()
                    .getLoginType();
            return loginType != null && loginType.contains("username");
        }
        return false;
    }

    /**
     * A facebookLogin key in the configuration wins, read with true as its default; only without
     * the key does the built-in resource flag decide.
     */
    public final boolean isFacebookLoginEnabled() {
        if (getApp().dataStore.getConfigurationOrDefault().configuration.containsKey("facebookLogin")) {
            return getApp().dataStore.getConfigurationOrDefault().configuration
                    .getBoolean("facebookLogin", true);
        }
        return getResources().getBoolean(
                R.bool.facebook_login_enabled);
    }

    /**
     * Only the identifier field that is shown is checked, using the empty-field test, while the
     * password uses the blank-string test.
     */
    public final boolean isFormValid() {
        if (isUsernameLogin()) {
            return !CommonUtils.isEditTextEmpty(usernameEditor) && !CommonUtils.isBlankString(passwordEditor.getText());
        }
        return !CommonUtils.isEditTextEmpty(emailEditor) && !CommonUtils.isBlankString(passwordEditor.getText());
    }

    @Override
    public final View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        // Only inflates the layout; all view lookups and listeners are attached in onViewCreated.
        final View result = inflater
                .inflate(R.layout.fragment_login, container, false);

        return result;
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only while Facebook login is enabled, the same condition that
        // shows the Facebook button.
        if (isFacebookLoginEnabled()) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callbacks and the CallbackManager are created here, before onViewCreated registers the
        // login button with callbackManager.
        loginCallback = new LoginCallback(this, this);
        callbackManager = CallbackManager.Factory.create();
        permissions.add("email");
        // "email" is always requested; "user_birthday" is added only when the resource flag is
        // set.
        if (getResources().getBoolean(R.bool.facebook_login_requests_user_birthday)) {
            permissions.add("user_birthday");
        }
        messageCallback = new LoginMessageCallback(this, this);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The back stack is logged only when no consumer is signed in and the app requires login
        // at startup.
        if (getApp().getConsumer() == null && getApp().isLoginAtStartup()) {
            getAct().logBackStack();
        }

        // loginRootLayout is set in onViewCreated, so this relies on the view having been created.
        loginRootLayout.requestFocus();
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Skipped when the stored login type is 4; otherwise the flag is set first so a later
        // onStart does not show the dialog again.
        if (!lastLoginDialogShown && getApp().prefs
                .getLoginType() != 4) {
            lastLoginDialogShown = true;
            WhiteLabelViewUtils.showLastLoginDialog(getAct(), facebookLoginButton, googleButton);
        }
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ImageView blurredImageBackdrop =
                view.findViewById(R.id.fragment_login_blurred_image_backdrop);

        CommonUtils.loadWelcomeImage(getApp(), blurredImageBackdrop);

        loginRootLayout = (LinearLayout)
                view.findViewById(R.id.login_root_linearlayout);

        facebookLoginButton = (LoginButton)
                view.findViewById(R.id.facebook_signin);

        facebookButton = view.findViewById(R.id.fragment_login_facebook_login_button);
        // Each LoginClickListener gets a number selecting its action: 3 here, 1 for Google, 2 for
        // the login button and 0 for forgot password.
        facebookButton.setOnClickListener(new LoginClickListener(this, 3));

        facebookLoginButton.setPermissions(permissions);
        facebookLoginButton.setFragment(this);
        // Registering with callbackManager is what lets onActivityResult pass Facebook's result to
        // this button's callback.
        facebookLoginButton.registerCallback(callbackManager, new HttpService(this, 23));

        if (!isFacebookLoginEnabled()) {
            facebookButton.setVisibility(View.GONE);
        } else {
            facebookButton.setVisibility(View.VISIBLE);
        }

        facebookLoginButton.setFragment(this);

        googleButton = view.findViewById(R.id.google_signin);

        final WhiteLabelApplication app = getApp();
        // Google is offered only when the app exists, the user is not already a Google user and
        // the configuration enables it; otherwise the button is hidden and gets no click listener.
        if (app != null && !app.prefs.isGoogleUser() && app.dataStore
                .getConfigurationOrDefault().isGoogleLogin()) {
            googleButton.setVisibility(View.VISIBLE);
            googleButton.setOnClickListener(new LoginClickListener(this, 1));
        } else {
            googleButton.setVisibility(View.GONE);
        }

        final LinearLayout orContainer = view.findViewById(R.id.fragment_login_or_container);
        // The "or" divider is hidden only when configuration disables both Facebook and Google;
        // the prefs check used for the Google button plays no part here.
        if (!isFacebookLoginEnabled() && !getApp().dataStore.getConfigurationOrDefault().isGoogleLogin()) {
            orContainer.setVisibility(View.GONE);
        } else {
            orContainer.setVisibility(View.VISIBLE);
        }

        final int hintColour = PayloadDispatcher.getThemeHolder(view.getContext()).getColor(ThemeColor.primary);

        completeLoginButton = loginRootLayout.findViewById(
                R.id.fragment_login_complete_login_button);
        completeLoginButton.setOnClickListener(
                new LoginClickListener(this, 2));
        // The login button starts enabled; the validators below update its state as text changes.
        completeLoginButton.setEnabled(true);

        // One validator instance watches both identifier editors, since only one of them is
        // visible.
        final ButtonStateValidator loginValidator =
                new ButtonStateValidator(this, completeLoginButton);

        usernameEditor = view.findViewById(R.id.login_page_username_editor);
        usernameEditor.addTextChangedListener(loginValidator);
        usernameEditor.setHintTextColor(hintColour);

        emailEditor = view.findViewById(R.id.login_page_email_editor);
        emailEditor.addTextChangedListener(loginValidator);
        emailEditor.setHintTextColor(hintColour);

        if (isUsernameLogin()) {
            usernameEditor.setVisibility(View.VISIBLE);
            emailEditor.setVisibility(View.GONE);
        } else {
            usernameEditor.setVisibility(View.GONE);
            emailEditor.setVisibility(View.VISIBLE);
        }

        passwordEditor = view.findViewById(R.id.login_page_password_editor);
        passwordEditor.setObserver(this);
        passwordEditor.setHintTextColour(hintColour);

        // The password editor's inner EditText gets its own validator, built with an extra z2_2
        // argument.
        final ButtonStateValidator watcher = new ButtonStateValidator(this,
                new z2_2(this, 4), completeLoginButton);

        passwordEditor.editText.addTextChangedListener(watcher);

        final TextView forgotPasswordButton =
                view.findViewById(R.id.fragment_login_forgot_password_button);

        forgotPasswordButton.setOnClickListener(
                new LoginClickListener(this, 0));

        final TextView versionTextView = (TextView) view.findViewById(
                R.id.login_appdetails_version);
        if (versionTextView != null) {
            final String versionName = AppVersionUtils.getAppVersionName(getApp());
            final String prefix = getThemeString(R.string.EE_SIGN_IN_VERSION_PREFIX);

            // The logging level is only shown when the configured level is "debug"
            final Context context = view.getContext();
            Resources resources;
            final boolean shouldPrintLoggingLevel = context != null
                    && (resources = context.getResources()) != null
                    && "debug".equalsIgnoreCase(resources.getString(R.string.timber_logging_level));
            // For example, a prefix "v" and version "2.4" give "v2.4 " followed by the debug
            // label, or just a trailing space when the level is not debug.
            versionTextView.setText(String.format("%s%s %s", prefix, versionName,
                    shouldPrintLoggingLevel ? getThemeString(R.string.EE_LOGGING_LEVEL_DEBUG) : ""));
        }

        // Reset after each view creation so the next onStart shows the last-login dialog for the
        // new view.
        lastLoginDialogShown = false;
    }

    @Override
    public final String getActionBarTitle() {
        return getThemeString(R.string.EE_LOGIN_TITLE);
    }

}
