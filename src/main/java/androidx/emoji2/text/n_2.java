package androidx.emoji2.text;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;

import logging.LogHolder;

/**
 * The app's posted-UI-step dispatcher, under the short name the shrinker gave it (not emoji2's).
 * Kind 10 (WhiteLabelMainActivity.showWhatsNew: activity, activity, root view): the "What's new"
 * dialog with MAB_WHATS_NEW. Kind 12 (wallet banner: MultiHolder, BannerView, BannerView; from
 * SdkMessageListener, WalletFragment, WalletRewardFragment) is not written yet.
 */
public final class n_2 implements Runnable {

    public final Object first;

    public final Object second;

    public final Object third;

    public final int kind;

    public n_2(final Object first, final Object second, final Object third, final int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10: {
                final Activity activity = (Activity) first;
                if (activity.isFinishing()) {
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setTitle(CommonUtils.getLocalizedString(activity, R.string.MAB_WHATS_NEW_TITLE))
                        .setMessage(CommonUtils.getLocalizedString(activity, R.string.MAB_WHATS_NEW))
                        .setPositiveButton(CommonUtils.getLocalizedString(activity, R.string.MAB_WHATS_NEW_CLOSE), null)
                        .show();
                return;
            }
            default:
                LogHolder.logger.warn("n_2 kind %s not written", kind);
        }
    }
}
