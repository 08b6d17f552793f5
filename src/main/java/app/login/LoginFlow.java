/*
 * Turns an MSAL token into an app login: on a token it shows progress and hands the token to the
 * SDK login, and LoginResultCallback reads this object's fields to handle the result. A cancel
 * clears the web forwarding preference. Errors fall to the base class, which does nothing because
 * no delegate is set.
 */
package app.login;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.lib.resource.core.AccessTokenResource;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

import app.flow.MainView;

public final class LoginFlow extends DelegatingAuthCallback {

    public final WhiteLabelApplication application;

    /**
     * Held weakly so the flow does not keep the view alive; get may return null, so each use
     * checks it.
     */
    public final WeakReference<MainView> navigatorRef;

    public LoginFlow(final WhiteLabelApplication whiteLabel, final MainView navigator) {
        super(null);
        Intrinsics.checkNotNullParameter(whiteLabel, "application");
        Intrinsics.checkNotNullParameter(navigator, "navigator");
        application = whiteLabel;
        navigatorRef = new WeakReference<>(navigator);
    }

    @Override
    public final void onToken(final AccessTokenResource token) {
        final MainView navigator = navigatorRef.get();
        if (navigator != null) {
            navigator.showProgress(null);
        }
        application.sdk.loginConsumer(new LoginResultCallback(this), token);
    }

    @Override
    public final void onCancel() {
        application.prefs.clearWebForwarding();
    }
}
