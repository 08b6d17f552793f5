/*
 * Turns the outcome of a silent MSAL token request into AuthCallback calls. A success becomes an
 * AZURE-typed access token, built the same way as in MsalAuthCallback. Errors are forwarded
 * unchanged, without the retry routing that MsalAuthCallback does. With a null callback both
 * outcomes are dropped.
 */
package app.login;

import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.SilentAuthenticationCallback;
import com.microsoft.identity.client.exception.MsalException;
import com.vallera.branovan.android.lib.resource.core.AccessTokenResource;
import com.vallera.branovan.android.sdk.model.AccessToken;
import com.vallera.branovan.android.sdk.model.AccessTokenType;

import kotlin.jvm.internal.Intrinsics;

public final class SilentTokenCallback implements SilentAuthenticationCallback {

    public final AuthCallback callback;

    public SilentTokenCallback(final AuthCallback next) {
        callback = next;
    }

    @Override
    public final void onSuccess(final IAuthenticationResult authenticationResult) {
        // A null result throws here; a null built token throws below, but only when a callback is
        // set.
        Intrinsics.checkNotNullParameter(authenticationResult, "authenticationResult");
        final AccessTokenResource resource = new AccessToken.Builder()
                .setAccessToken(authenticationResult.getAccessToken())
                .setType(AccessTokenType.AZURE)
                .build();
        if (callback != null) {
            Intrinsics.checkNotNullExpressionValue(resource, "token");
            callback.onToken(resource);
        }
    }

    @Override
    public final void onError(final MsalException exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        if (callback != null) {
            callback.onError(exception);
        }
    }

}
