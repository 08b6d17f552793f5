/*
 * Reacts to the result of a logout request made from a RegisterFragment. Progress is hidden for
 * every outcome, and only on success does it clear the app's logout state and send the navigator
 * down the register-cancel path.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import com.vallera.branovan.android.sdk.message.LogoutConsumerMessage;
import com.vallera.branovan.android.sdk.message.MessageListener;

public final class LogoutListener implements MessageListener {
    public final RegisterFragment fragment;

    public LogoutListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMessage(Object message) {
        // Any message that is not a LogoutConsumerMessage fails here with a ClassCastException.
        LogoutConsumerMessage logoutMsg = (LogoutConsumerMessage) message;
        RegisterFragment frag = fragment;
        frag.hideProgress();
        // On a failed logout the fragment stays where it is, with only the progress indicator
        // removed.
        if (logoutMsg.getType() == LogoutConsumerMessage.Type.SUCCESS) {
            frag.getApp().handleLogout();
            RegisterListener registerListener = frag.getNavigator(RegisterListener.class);
            registerListener.onRegisterCancelClicked();
        }
    }
}
