/*
 * Turns the outcome of an interactive MSAL sign-in into AuthCallback calls. A success becomes an
 * AZURE-typed access token and a cancel is forwarded. An error either starts another flow through
 * the helper (register, password reset or login) with the same callback, or is forwarded as an
 * error. The callback may be null: forwarded outcomes are then dropped, but helper flows still
 * start.
 */
package app.login;

import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.exception.MsalDeclinedScopeException;
import com.microsoft.identity.client.exception.MsalException;
import com.vallera.branovan.android.client.whitelabel.lib.azure.AzureHelper;
import com.vallera.branovan.android.lib.resource.core.AccessTokenResource;
import com.vallera.branovan.android.sdk.model.AccessToken;
import com.vallera.branovan.android.sdk.model.AccessTokenType;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import timber.log.Timber;

public final class MsalAuthCallback implements AuthenticationCallback {

    public final AuthCallback callback;

    public final AzureHelper azureHelper;

    public MsalAuthCallback(final AuthCallback next, final AzureHelper helper) {
        callback = next;
        azureHelper = helper;
    }

    @Override
    public final void onError(final MsalException exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        final List<String> declinedScopes = null;
        // Scopes are logged only for a declined-scope exception; for any other exception both show
        // as null.
        Timber.e(exception, "declined: " + (exception instanceof MsalDeclinedScopeException ? ((MsalDeclinedScopeException) exception).getDeclinedScopes() : null) +
            " granted: " + (exception instanceof MsalDeclinedScopeException ? ((MsalDeclinedScopeException) exception).getGrantedScopes() : declinedScopes));
        // Under the user-cancelled code the message picks the next flow; areEqual also handles a
        // null code or message without throwing.
        if (Intrinsics.areEqual(exception.getErrorCode(), AzureHelper.userCancelled)) {
            // A message that contains the forgotten-password text anywhere, ignoring case, is
            // reduced to exactly that text so it matches the check below. Other messages,
            // including null, are kept as they are.
            final String message = (exception.getMessage() != null) && StringsKt.contains(exception.getMessage(), AzureHelper.forgottenPassword, true) ? AzureHelper.forgottenPassword : exception.getMessage();
            if (Intrinsics.areEqual(message, AzureHelper.errorRegister)) {
                azureHelper.startRegister(callback, exception);
            }
            else {
                if (Intrinsics.areEqual(message, AzureHelper.forgottenPassword)) {
                    azureHelper.startPasswordReset(callback, exception);
                }
                else if (Intrinsics.areEqual(message, AzureHelper.errorLogin) || Intrinsics.areEqual(message, AzureHelper.domainHintGoogle) || Intrinsics.areEqual(message, AzureHelper.domainHintFacebook) || Intrinsics.areEqual(message, AzureHelper.domainHintApple)) {
                    azureHelper.startLogin(callback, exception);
                }
                else if (callback != null) {
                    callback.onError(exception);
                }
            }
        }
        else {
            if (Intrinsics.areEqual(exception.getErrorCode(), AzureHelper.accessDenied)) {
                // Under access denied, only the existing-user message restarts login; other
                // messages are reported as errors.
                if (Intrinsics.areEqual(exception.getMessage(), AzureHelper.errorExistingUser)) {
                    azureHelper.startLogin(callback, exception);
                } else if (callback != null) {
                    callback.onError(exception);
                }
            }
            else if (Intrinsics.areEqual(exception.getErrorCode(), AzureHelper.serverError)) {
                azureHelper.startLogin(callback, exception);
            }
            else if (callback != null) {
                callback.onError(exception);
            }
        }
    }

    @Override
    public final void onSuccess(final IAuthenticationResult authenticationResult) {
        Intrinsics.checkNotNullParameter(authenticationResult, "authenticationResult");
        // The token carries only the access token string from the result and is typed AZURE.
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
    public final void onCancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
