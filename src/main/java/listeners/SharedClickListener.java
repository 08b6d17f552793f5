package listeners;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SiteDetailAdapter;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SiteDetailListener;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ToolbarController;

/**
 * The shrinker's shared click listener; kind selects the owner. Kind 20: the toolbar's navigation
 * (up) button set by ToolbarController.setupToolbar: it goes back, as the system back button
 * would, on the controller's activity while that is alive. Kind 17 (BigPictureDialogView card): a
 * tap on the push card closes the dialog and runs the push's action. Kind 19 (EmptyWalletView
 * button, shown only when logged out): opens the welcome screen, where the user logs in (as
 * WhiteLabelMainActivity does with showWelcome(false)). Kind 16 (SiteDetailAdapter card icon, the
 * site's image heading its card): tells the navigator the header image was clicked, as the
 * detail's backdrop does (k2_2 kind 3).
 */
public final class SharedClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public SharedClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 16:
                ((SiteDetailAdapter) this.owner).hostFragment.getNavigator(SiteDetailListener.class).onSiteDetailHeaderImageClicked();
                return;
            case 17: {
                app.optin.BigPictureDialogView dialogView = (app.optin.BigPictureDialogView) this.owner;
                if (dialogView.dialog != null) {
                    dialogView.dialog.dismiss();
                }
                if (dialogView.listener != null) {
                    dialogView.listener.execute();
                }
                return;
            }
            case 19:
                ((com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity) this.owner).screenNavigator.showWelcome(false);
                return;
            case 20: {
                AppCompatActivity activity = ((ToolbarController) this.owner).activityRef.get();
                if (activity != null) {
                    activity.onBackPressed();
                }
                return;
            }
            default:
                return;
        }
    }
}
