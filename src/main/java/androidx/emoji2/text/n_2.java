package androidx.emoji2.text;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.BannerView;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppPreferences;
import com.vallera.branovan.android.client.whitelabel.lib.utils.BannerRefreshClickListener;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeResolver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.dispatch.PayloadDispatcher;
import app.support.MultiHolder;

/**
 * The app's posted-UI-step dispatcher, under the short name the shrinker gave it (not emoji2's).
 * Kind 10 (WhiteLabelMainActivity.showWhatsNew: activity, activity, root view): the "What's new"
 * dialog with MAB_WHATS_NEW. Kind 12 (MultiHolder kind 24 of app and MainView, BannerView, the
 * banner as a View; from SdkMessageListener after the banner's own sync, WalletFragment,
 * WalletRewardFragment): the wallet banner.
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
            case 12: {
                // The wallet's sync state as AppPreferences keeps it (markWalletSynced /
                // clearWalletSyncSuccess): when it was last synced, and whether the latest sync
                // failed, with a refresh that syncs again (BannerRefreshClickListener). Hidden
                // while no consumer is logged in, as there is no wallet to sync.
                final MultiHolder holder = (MultiHolder) first;
                final WhiteLabelApplication app = (WhiteLabelApplication) holder.primary;
                final BannerView banner = (BannerView) second;
                if (app.getConsumer() == null) {
                    ((View) third).setVisibility(View.GONE);
                    return;
                }
                final SharedPreferences preferences = app.prefs.preferences;
                final long synced = preferences.getLong(AppPreferences.walletSyncDate, 0L);
                String message = synced == 0L ? "" : String.format(CommonUtils.getLocalizedString(app, R.string.EE_WALLET_LAST_UPDATED),
                        new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH).format(new Date(synced)));
                if (!preferences.getBoolean(AppPreferences.walletSyncSuccess, false)) {
                    message = (CommonUtils.getLocalizedString(app, R.string.EE_WALLET_SYNC_FAILED) + " " + message).trim();
                }
                final ThemeResolver theme = PayloadDispatcher.getThemeHolder(app);
                final int foreground = theme.getColor(ThemeColor.primary);
                banner.setBackgroundColor(theme.getColor(ThemeColor.actionBarText));
                final TextView text = banner.findViewById(R.id.title_text);
                text.setText(message);
                text.setTextColor(foreground);
                final TextView button = banner.findViewById(R.id.action_button);
                button.setText(CommonUtils.getLocalizedString(app, R.string.EE_WALLET_REFRESH));
                button.setTextColor(foreground);
                button.setOnClickListener(new BannerRefreshClickListener(app, holder, banner));
                button.setVisibility(View.VISIBLE);
                ((View) third).setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}
