/*
 * Listens for SDK messages on behalf of the registration fragment, and the mode given at
 * construction selects logout or verification handling. Both paths hide the fragment's progress
 * first. A successful logout notifies the app and wipes the recent search suggestions. A
 * verification result is dispatched to the UI thread, and the pending verification is then
 * cleared.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.app.Activity;
import android.provider.SearchRecentSuggestions;

import app.tasks.DispatchRunnable;
import logging.LogHolder;

import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.utils.SearchSuggestionsProvider;
import com.vallera.branovan.android.sdk.message.LogoutConsumerMessage;
import com.vallera.branovan.android.sdk.message.MessageListener;
import com.vallera.branovan.android.sdk.message.VerifyConsumerMessage;

public final class LogoutAndVerifyListener implements MessageListener {

    public final int mode;
    public final RegisterFragment fragment;

    // Mode 0 handles logout messages, any other mode verification messages.
    @Override
    public final void onMessage(Object message) {

        int mode = this.mode;
        RegisterFragment fragment = this.fragment;
        switch(mode) {
    	case 0: {
	        LogoutConsumerMessage logoutMessage = (LogoutConsumerMessage) message;
	        boolean isRestoringState = RegisterFragment.restoreState;
	        fragment.hideProgress();
	        if (logoutMessage.getType() == LogoutConsumerMessage.Type.SUCCESS) {
	            // Only SUCCESS does anything beyond hiding progress; every other logout type
	            // returns quietly.
	            fragment.getApp().handleLogout();
	            WhiteLabelMainActivity act = fragment.getAct();
	            act.getClass();
            	LogHolder.logger.debug("Clearing search history now!");
            	int providerCode = SearchSuggestionsProvider.MODE;
            	// The authority string and mode 1 must match the configuration of the suggestions
            	// provider, otherwise SearchRecentSuggestions clears a different store.
            	new SearchRecentSuggestions(act, "com.vallera.branovan.android.client.whitelabel.lib.utils.SearchSuggestionsProvider", 1).clearHistory();
	        }
	        return;
    	}
        default: {
	        VerifyConsumerMessage verifyMessage = (VerifyConsumerMessage) message;
	        boolean isRestoringState = RegisterFragment.restoreState;
	        fragment.hideProgress();
	        Activity act = fragment.getAct();
            // With no activity the result is never shown, yet the pending verification is still
            // cleared below.
            if (act != null) {
                act.runOnUiThread(new DispatchRunnable(23, fragment, verifyMessage));
            }
	        fragment.pendingVerification = null;
	        return;
        }
        }
    }

	public LogoutAndVerifyListener(RegisterFragment fragment, int i) {
		this.mode = i;
		this.fragment = fragment;
	}
}
