/*
 * Receives the outcome of a sign-in: a token, a cancel, or an error.
 */
package app.login;

import com.vallera.branovan.android.lib.resource.core.AccessTokenResource;

public interface AuthCallback {

    void onToken(AccessTokenResource token);

    void onCancel();

    void onError(Exception exception);
}
