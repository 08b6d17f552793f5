/*
 * Base callback that forwards each outcome to an optional next callback. With a null delegate
 * every method does nothing, so subclasses override only the outcomes they handle.
 */
package app.login;

import com.vallera.branovan.android.lib.resource.core.AccessTokenResource;

import kotlin.jvm.internal.Intrinsics;

public abstract class DelegatingAuthCallback implements AuthCallback {

    public final AuthCallback delegate;

    public DelegatingAuthCallback(final AuthCallback next) {
        delegate = next;
    }

    @Override
    public void onToken(final AccessTokenResource token) {
        if (delegate != null) {
            delegate.onToken(token);
        }
    }

    @Override
    public void onCancel() {
        if (delegate != null) {
            delegate.onCancel();
        }
    }

    @Override
    public void onError(final Exception exception) {
        // A null exception throws here even when there is no delegate.
        Intrinsics.checkNotNullParameter(exception, "exception");
        if (delegate != null) {
            delegate.onError(exception);
        }
    }
}
