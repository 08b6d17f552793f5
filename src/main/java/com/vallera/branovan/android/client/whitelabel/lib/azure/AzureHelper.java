package com.vallera.branovan.android.client.whitelabel.lib.azure;

import android.content.Context;

import com.microsoft.identity.client.AcquireTokenParameters;
import com.microsoft.identity.client.AcquireTokenSilentParameters;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.client.exception.MsalServiceException;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.login.AccountExistsMapper;
import app.login.AccountFilter;
import app.login.AccountsLoadCallback;
import app.login.AuthCallback;
import app.login.FirstAccountCallback;
import app.login.LoginPolicy;
import app.login.MsalAuthCallback;
import app.login.MultiAccountAppListener;
import app.login.SilentTokenCallback;
import app.tasks.DispatchRunnable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import logging.LogHolder;

/**
 * Azure AD B2C sign-in of the main activity, on MSAL's multiple-account public client.
 *
 * The MSAL configuration is the app's raw resource {@code msal_config} (MSAL's JSON configuration:
 * client_id, redirect_uri, account_mode MULTIPLE, one B2C authority per {@link LoginPolicy}); two
 * keys of the same file are read by this class only: {@code scopes} (array; default: the client id,
 * B2C's scope for an access token to the app itself) and {@code logout_uri}. Without that resource
 * the helper is not configured and the app uses its own login screens.
 *
 * Interactive results go through {@link MsalAuthCallback} (which may start the register, password
 * reset or login flow again through this helper), silent ones through {@link SilentTokenCallback};
 * accounts are loaded through {@link FirstAccountCallback} / {@link AccountsLoadCallback}.
 */
public final class AzureHelper {

    /** MsalException error code of a flow the user left (B2C custom policy cancel). */
    public static final String userCancelled = "user_cancelled";

    /** OAuth2 error code of a denied request. */
    public static final String accessDenied = MsalServiceException.ACCESS_DENIED;

    /** OAuth2 error code of a server failure: login restarts. */
    public static final String serverError = "server_error";

    /** Policy message: the user chose to register. */
    public static final String errorRegister = "register";

    /** Policy message: the user chose to sign in. */
    public static final String errorLogin = "login";

    /** Policy message: the registering user exists already. */
    public static final String errorExistingUser = "existing_user";

    /** B2C's code of the "forgot your password?" link (AADB2C90118), matched in the message. */
    public static final String forgottenPassword = "AADB2C90118";

    /** Policy messages naming a social identity provider; sent back as the domain_hint. */
    public static final String domainHintGoogle = "google.com";

    public static final String domainHintFacebook = "facebook.com";

    public static final String domainHintApple = "apple.com";

    /** Name of the raw resource holding the MSAL configuration. */
    public static final String CONFIG_RESOURCE = "msal_config";

    public final WhiteLabelMainActivity activity;

    /** Account removal blocks (MSAL's synchronous removeAccount), so it runs off the main thread. */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private volatile IMultipleAccountPublicClientApplication azureApp;

    private int configResource;

    private JSONObject config;

    public AzureHelper(final WhiteLabelMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Reads the configuration and creates the MSAL app; MultiAccountAppListener stores it (or null
     * on failure) through setAzureApp.
     */
    public void setup() {
        final Context context = activity.getApplicationContext();
        configResource = context.getResources().getIdentifier(CONFIG_RESOURCE, "raw", context.getPackageName());
        if (configResource == 0) {
            LogHolder.logger.info("No azure config, Azure login disabled", new Object[0]);
            return;
        }
        try (InputStream in = context.getResources().openRawResource(configResource)) {
            final byte[] bytes = new byte[in.available()];
            int read = 0;
            while (read < bytes.length) {
                final int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            config = new JSONObject(new String(bytes, 0, read, StandardCharsets.UTF_8));
        } catch (Exception e) {
            LogHolder.logger.error(e, "Unreadable azure config", new Object[0]);
            configResource = 0;
            return;
        }
        PublicClientApplication.createMultipleAccountPublicClientApplication(context, configResource, new MultiAccountAppListener(this));
    }

    public boolean isConfigured() {
        return config != null;
    }

    public IMultipleAccountPublicClientApplication getAzureApp() {
        return azureApp;
    }

    public void setAzureApp(final IMultipleAccountPublicClientApplication application) {
        azureApp = application;
    }

    /**
     * Calls the callback with TRUE when MSAL holds an account, FALSE otherwise (no app, no account
     * or a load error).
     */
    public void hasAccounts(final Function1 callback) {
        final IMultipleAccountPublicClientApplication app = azureApp;
        if (app == null) {
            callback.invoke(Boolean.FALSE);
            return;
        }
        app.getAccounts(new FirstAccountCallback(new AccountExistsMapper(callback, 0)));
    }

    public void startLogin(final AuthCallback callback) {
        startLogin(callback, null);
    }

    /** The cause, when given, is the policy's answer that led here; a social provider name in it becomes the domain hint. */
    public void startLogin(final AuthCallback callback, final MsalException cause) {
        acquireToken(LoginPolicy.LOGIN, callback, domainHint(cause));
    }

    public void startRegister(final AuthCallback callback) {
        startRegister(callback, null);
    }

    public void startRegister(final AuthCallback callback, final MsalException cause) {
        acquireToken(LoginPolicy.REGISTER, callback, null);
    }

    public void startPasswordReset(final AuthCallback callback, final MsalException cause) {
        acquireToken(LoginPolicy.PASSWORDRESET, callback, null);
    }

    /** Changing the password runs the password-reset policy for the signed-in user. */
    public void startChangePassword(final AuthCallback callback) {
        acquireToken(LoginPolicy.PASSWORDRESET, callback, null);
    }

    /** A token for every stored account without showing UI (AccountFilter mode 0 per account). */
    public void refreshToken(final LoginPolicy policy, final AuthCallback callback) {
        final IMultipleAccountPublicClientApplication app = azureApp;
        if (app == null) {
            notConfigured(callback);
            return;
        }
        app.getAccounts(new AccountsLoadCallback(new AccountFilter(this, policy, callback, 0)));
    }

    /** Silent token for one account; with no account the policy runs interactively. */
    public void tokenWithAccount(final IAccount account, final LoginPolicy policy, final AuthCallback callback) {
        final IMultipleAccountPublicClientApplication app = azureApp;
        if (app == null) {
            notConfigured(callback);
            return;
        }
        if (account == null) {
            acquireToken(policy, callback, null);
            return;
        }
        app.acquireTokenSilentAsync(new AcquireTokenSilentParameters.Builder()
                .forAccount(account)
                .fromAuthority(authority(policy))
                .withScopes(scopes())
                .withCallback(new SilentTokenCallback(callback))
                .build());
    }

    /** Removes every stored account (DispatchRunnable kind 11 per account, off the main thread). */
    public void signOut() {
        final IMultipleAccountPublicClientApplication app = azureApp;
        if (app == null) {
            return;
        }
        app.getAccounts(new AccountsLoadCallback(new Function1() {
            @Override
            public Object invoke(final Object account) {
                executor.execute(new DispatchRunnable(11, AzureHelper.this, account));
                return Unit.INSTANCE;
            }
        }));
    }

    /** The B2C end-session address of the configuration, or null when it names none. */
    public String getLogoutUri() {
        if (config == null) {
            return null;
        }
        final String uri = config.optString("logout_uri", null);
        return uri == null || uri.isEmpty() ? null : uri;
    }

    private void acquireToken(final LoginPolicy policy, final AuthCallback callback, final String domainHint) {
        final IMultipleAccountPublicClientApplication app = azureApp;
        if (app == null) {
            notConfigured(callback);
            return;
        }
        final AcquireTokenParameters.Builder builder = new AcquireTokenParameters.Builder()
                .startAuthorizationFromActivity(activity)
                .fromAuthority(authority(policy))
                .withScopes(scopes())
                .withCallback(new MsalAuthCallback(callback, this));
        if (domainHint != null) {
            final List<Map.Entry<String, String>> query = new ArrayList<>();
            query.add(new AbstractMap.SimpleEntry<>("domain_hint", domainHint));
            builder.withAuthorizationQueryStringParameters(query);
        }
        app.acquireToken(builder.build());
    }

    private static String domainHint(final MsalException cause) {
        final String message = cause != null ? cause.getMessage() : null;
        if (domainHintGoogle.equals(message) || domainHintFacebook.equals(message) || domainHintApple.equals(message)) {
            return message;
        }
        return null;
    }

    private void notConfigured(final AuthCallback callback) {
        LogHolder.logger.warn("Azure app not available", new Object[0]);
        if (callback != null) {
            callback.onError(new IllegalStateException("Azure app not available"));
        }
    }

    /** The configured B2C authority whose URL names the policy (the first one when none does). */
    private String authority(final LoginPolicy policy) {
        final JSONArray authorities = config != null ? config.optJSONArray("authorities") : null;
        String first = null;
        if (authorities != null) {
            for (int i = 0; i < authorities.length(); i++) {
                final JSONObject entry = authorities.optJSONObject(i);
                final String url = entry != null ? entry.optString("authority_url", null) : null;
                if (url == null) {
                    continue;
                }
                if (first == null) {
                    first = url;
                }
                if (url.toLowerCase().contains(policy.policyName)) {
                    return url;
                }
            }
        }
        return first;
    }

    private List<String> scopes() {
        final JSONArray array = config != null ? config.optJSONArray("scopes") : null;
        if (array != null && array.length() > 0) {
            final List<String> scopes = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                scopes.add(array.optString(i));
            }
            return scopes;
        }
        return Collections.singletonList(config != null ? config.optString("client_id") : "");
    }
}
