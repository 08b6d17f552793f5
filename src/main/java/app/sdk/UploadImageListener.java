package app.sdk;

import com.vallera.branovan.android.lib.command.impl.CommandSets;
import com.vallera.branovan.android.sdk.message.MessageListener;
import com.vallera.branovan.android.sdk.message.UploadFileMessage;

import logging.LogHolder;

/**
 * Listener of a consumer photo upload. The server points the consumer's image URL at the new
 * photo, so a successful upload syncs the consumer for the global listener.
 */
public final class UploadImageListener implements MessageListener<UploadFileMessage> {

    public final BranovanSdkImpl sdk;

    public UploadImageListener(BranovanSdkImpl sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onMessage(UploadFileMessage message) {
        LogHolder.logger.debug("Upload image result: %s", message.getType());
        if (message.getType() == UploadFileMessage.Type.SUCCESS) {
            BranovanSdkImpl.runSyncFor(sdk, BranovanSdkImpl.getGlobalListener(sdk), CommandSets.consumerCommands);
        }
    }
}
