/*
 * Runs one of two steps for a RegisterFragment, chosen by kind: kind 0 ends a Facebook login by
 * resetting statics, clearing the in-progress flag and the stored registration, and telling the
 * navigator; any other kind posts a Task wrapping this object to the UI thread.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;

public final class FacebookLoginRunnable implements Runnable {

    public final RegisterFragment fragment;

    public final int kind;

    public FacebookLoginRunnable(RegisterFragment fragment, int kind)
    {
        this.kind = kind;
        this.fragment = fragment;
    }


    @Override
    public final void run() {
        switch (kind)
        {
            case 0:
                RegisterFragment.resetStatics();

                fragment.loginInProgress = false;
                WhiteLabelApplication app = fragment.getApp();
                // Without an app only the static reset and the flag clear happen.
                if (app != null) {
                    app.prefs.clearFacebookRegistration();
                    app.onForeground();
                    fragment.getNavigator(RegisterListener.class).onRegisterFacebookLoginComplete();
                }
                return;
            default:
                if (fragment.getAct() != null) {
                    fragment.getAct().runOnUiThread(new app.callbacks2.Task(this, 4));
                }
                return;
        }
    }

}
