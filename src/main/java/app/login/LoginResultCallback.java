/*
 * Handles the SDK's answer to the login that LoginFlow started. It hides progress first; on
 * success it marks the app as foregrounded, stores the login type and the azureUser flag, and
 * tells the view the login finished. Any other result shows the login-failed message.
 */
package app.login;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AbstractMessageListener;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppPreferences;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.message.LoginConsumerMessage;

import app.flow.MainView;

public final class LoginResultCallback extends AbstractMessageListener {

    public final LoginFlow flow;

    public LoginResultCallback(final LoginFlow loginFlow) {
        flow = loginFlow;
    }

    @Override
    public final void handleMessage(final Object message) {
        final LoginConsumerMessage loginMessage = (LoginConsumerMessage) message;
        final MainView navigator = flow.navigatorRef.get();
        if (navigator != null) {
            navigator.hideProgress();
        }
        // A null message counts as a failure and is passed to the error display as null.
        if ((loginMessage != null ? loginMessage.getType() : null) == LoginConsumerMessage.Type.SUCCESS) {
            flow.application.onForeground();
            flow.application.prefs.setLoginType(3);
            // apply writes the preference asynchronously, so the flag may not be on disk yet when
            // onLoginComplete runs.
            flow.application.prefs.preferences
                .edit()
                .putBoolean(AppPreferences.azureUser, true)
                .apply();
            if (navigator != null) {
                navigator.onLoginComplete();
            }
        } else {
            WhiteLabelViewUtils.showErrorMessage(R.string.EE_LOGIN_REGISTER_FAILED, loginMessage, flow.application);
        }
    }
}
