package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import androidx.fragment.app.Fragment;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.utils.LoggingMessageListener;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.message.DeleteConsumerMessage;

/**
 * Callback for responses to requests to delete the user's account.
 */
public final class DeleteConsumerCallback extends LoggingMessageListener {

	public final RegisterFragment client;

	/**
	 * Create an instance wrapping the given fragment.
	 *
	 * @param client
	 * 		Client of the callback
	 * @param fragment
	 *            Context
	 */
	public DeleteConsumerCallback(final RegisterFragment client, final Fragment fragment) {
		super(fragment, 0);
		this.client = client;
	}

	@Override
	public void process(final Object message) {
		// The listener must only receive DeleteConsumerMessage, otherwise the cast throws.
		DeleteConsumerMessage msg = (DeleteConsumerMessage) message;
		// Progress is hidden on every outcome before any error is shown. Success shows nothing
		// further.
		client.hideProgress();
		if (msg.getType() != DeleteConsumerMessage.Type.SUCCESS) {
			// Delete failed
			WhiteLabelViewUtils.showErrorMessage(R.string.EE_GENERAL_FAILURE_MESSAGE, msg, client.getContext());
		}
	}
}
