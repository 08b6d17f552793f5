package retry;

import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;

/**
 * Delayed retry of WhiteLabelMainActivity.handleDeepLink (posted 100 ms later). Kind 2: hand the
 * kept link back with 100 ms less time.
 */
public final class DeepLinkRetryRunnable implements Runnable {

    public final WhiteLabelMainActivity activity;

    public final int timeout;

    public final int kind;

    public DeepLinkRetryRunnable(final WhiteLabelMainActivity activity, final int timeout, final int kind) {
        this.activity = activity;
        this.timeout = timeout;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.handleDeepLink(activity.pendingDeepLink, timeout - 100);
    }
}
