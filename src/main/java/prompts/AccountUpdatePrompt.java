/*
 * Builds the prompt from the stored registration flags, and show then routes to one of three
 * navigator dialogs; show uses its argument rather than the stored mode, so callers pass the mode
 * they want.
 */
package prompts;

import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppPreferences;

/**
 * The forced account update of WhiteLabelMainActivity.needsAccountUpdate. The mode comes from the
 * pending social registration: 1 Facebook, 2 Google, 0 none (the configuration's
 * enforceAccountUpdate).
 */
public final class AccountUpdatePrompt {

    public final WhiteLabelMainActivity activity;

    public final int mode;

    public AccountUpdatePrompt(final WhiteLabelMainActivity activity, final AppPreferences prefs) {
        this.activity = activity;
        // Facebook is checked first, so a user flagged for both gets mode 1.
        this.mode = prefs.isFacebookRegistered() ? 1 : prefs.isGoogleRegistered() ? 2 : 0;
    }

    public void show(final int mode) {
        switch (mode) {
            case 1:
                activity.screenNavigator.showAccountUpdateRequiredDialogForFacebookLogin();
                return;
            case 2:
                activity.screenNavigator.showAccountUpdateRequiredDialogForGoogleLogin();
                return;
            // Any mode other than 1 or 2, including 0, gets the generic dialog.
            default:
                activity.screenNavigator.showAccountUpdateRequiredDialog();
        }
    }
}
