/*
 * Handles the LogoutConsumerMessage for a RegisterFragment and hides progress before looking at
 * the type. FAILED shows an alert with a themed title and message. SUCCESS resets
 * RegisterFragment's statics and clears loginInProgress. Only when both the application and the
 * activity are still available does it then run the app's logout handling, clear recent search
 * suggestions and tell the RegisterListener navigator that logout is complete.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.provider.SearchRecentSuggestions;

import androidx.fragment.app.Fragment;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.utils.LoggingMessageListener;
import com.vallera.branovan.android.sdk.message.LogoutConsumerMessage;
import timber.log.Timber;

public final class LogoutCallback extends LoggingMessageListener {
    public final RegisterFragment owner;

    @Override
    public final void process(Object o) {
        LogoutConsumerMessage message = (LogoutConsumerMessage) o;
        Timber.d("Logout message received: " + message.getType());
        this.owner.hideProgress();
        // Types other than FAILED and SUCCESS match no case, so for them only the progress is
        // hidden.
        switch (message.getType()) {
            case FAILED:
                RegisterFragment fragment = this.owner;
                String title = fragment.getThemeString(R.string.EE_LOGOUT_FAILED_TITLE);
                String text = this.owner.getThemeString(R.string.EE_LOGOUT_MSG_FAILED);
                fragment.showAlert(title, text);
                break;
            case SUCCESS:
                // These two steps run even when the app or activity below is null; only the steps
                // inside that check are skipped.
                RegisterFragment.resetStatics();
                this.owner.loginInProgress = false;
                WhiteLabelApplication app = this.owner.getApp();
                WhiteLabelMainActivity act = this.owner.getAct();
                if (app != null && act != null) {
                    app.handleLogout();
                    Timber.d("Clearing search history now!");
                    (new SearchRecentSuggestions(act, "com.vallera.branovan.android.client.whitelabel.lib.utils.SearchSuggestionsProvider", 1)).clearHistory();
                    RegisterListener navigator = this.owner.getNavigator(RegisterListener.class);
                    navigator.onRegisterLogoutComplete();
                }
        }

    }

    public LogoutCallback(RegisterFragment owner, Fragment context) {
        super(context, 0);
        this.owner = owner;
    }
}
