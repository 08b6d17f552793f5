package com.vallera.branovan.android.client.whitelabel.lib.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallera.branovan.android.sdk.message.MessageListener;
import com.vallera.branovan.android.sdk.message.SearchResultMessage;

/**
 * Listens for {@link SearchResultMessage}s. Successful results are passed to
 * {@link #onSearchResult(SearchResultMessage)}, failures are reported to the handler.
 */
public abstract class SearchResultListener implements MessageListener<SearchResultMessage> {

	@NonNull
	public final ScreenResourceForwardingHandler handler;

	public SearchResultListener(@NonNull ScreenResourceForwardingHandler screenForwardingHandler) {
		this.handler = screenForwardingHandler;
	}

	/**
	 * Final so that every subclass routes messages the same way. A null message, a null type or
	 * any other type is ignored, and both failure types produce the same handler call.
	 */
	@Override
	public final void onMessage(@Nullable SearchResultMessage message) {
		SearchResultMessage.Type type = message != null ? message.getType() : null;
		if (type != null) {
			switch (type) {
				case SUCCESS: {
					// message is non-null here because its type was read from it.
					onSearchResult(message);
					break;
				}
				case FAILED:
				case FAILED_NO_CONNECTION: {
					handler.onScreenResourceForwardingFailed();
					break;
				}
				default: {
				}
			}
		}
	}

	/**
	 * Sub-classes should implement this method rather than {@link #onMessage(SearchResultMessage)} as
	 * messages with the success type are only sent to this method.
	 */
	public abstract void onSearchResult(@NonNull SearchResultMessage message);

}
