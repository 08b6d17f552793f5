package app.sdk;

import com.vallera.branovan.android.sdk.message.MessageListener;

import logging.LogHolder;

/**
 * The global listener used when the app gives none: messages meant for the app as a whole are only
 * logged.
 */
public final class DeprecatedGlobalListener implements MessageListener<Object> {

    @Override
    public void onMessage(Object message) {
        LogHolder.logger.debug("No global listener, dropping message: %s", message);
    }
}
