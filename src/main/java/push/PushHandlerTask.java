package push;

import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;

import app.push.PushHolder;

/**
 * Main-thread step of push handling (WhiteLabelMainActivity.handlePushWithDelay). Kind 1: report
 * the opened push to analytics, then open the push's target through the activity's forwarder.
 * Kind 0 (PushNotificationHandler, a push arriving while the activity lives): hand the holder to
 * the activity's handlePushHolder.
 */
public final class PushHandlerTask implements Runnable {

    public final WhiteLabelMainActivity activity;

    public final PushHolder pushHolder;

    public final int kind;

    public PushHandlerTask(final WhiteLabelMainActivity activity, final PushHolder pushHolder, final int kind) {
        this.activity = activity;
        this.pushHolder = pushHolder;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            activity.handlePushHolder(pushHolder);
            return;
        }
        activity.reportPushOpened(pushHolder);
        activity.screenResourceForwarder.resolveAndOpen(pushHolder);
    }
}
