package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.content.DialogInterface;

/**
 * Button handler for dialogs; any closing after the click is left to the dialog.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only reads the helper's shared field; no further action is taken.
		Object removalScheduler = WhiteLabelViewUtils.SCHEDULER;
	}

}
