/*
 * Runnable that shows one of two localized alerts through the activity's screenNavigator. Which
 * alert it shows depends on kind. All strings are resolved through CommonUtils from the activity's
 * application when run() executes, not when the object is built.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.activity;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;

public final class AlertRunnable implements Runnable {

	public final WhiteLabelMainActivity activity;
	public final int kind;

	public AlertRunnable(WhiteLabelMainActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public void run() {
		// Kind 0 shows the logout message with an OK button. Any other kind shows the
		// delete-account alert with its title, text and button title.
		switch (kind) {
			case 0:
				String message = CommonUtils.getLocalizedString(activity.application, R.string.EE_SDK_LOGOUT_MESSAGE);
				String title = CommonUtils.getLocalizedString(activity.application, R.string.EE_ACTION_TITLE_OK);
				// The logout alert is shown with a null title.
				activity.screenNavigator.showAlert(null, message, title);
				return;
			default:
				String deleteTitle = CommonUtils.getLocalizedString(activity.application, R.string.MAB_DELETE_ACCOUNT_ALERT_TITLE);
				String deleteMessage = CommonUtils.getLocalizedString(activity.application, R.string.MAB_DELETE_ACCOUNT_ALERT_TEXT);
				String deleteTitle2 = CommonUtils.getLocalizedString(activity.application, R.string.MAB_DELETE_ACCOUNT_BUTTON_TITLE);
				activity.screenNavigator.showAlert(deleteTitle, deleteMessage, deleteTitle2);
		}
	}
}
