/*
 * Logs the outcome of two SDK requests, chosen by kind. Kind 0 treats the message as a dwell-time
 * report and logs its type; any other kind treats it as a consumer update and logs an error only
 * when the update failed.
 */
package app.beacon;

import com.vallera.branovan.android.client.whitelabel.lib.bt.BeaconScanningService;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.message.DwellTimeMessage;
import com.vallera.branovan.android.sdk.message.MessageListener;
import com.vallera.branovan.android.sdk.message.UpdateConsumerMessage;

import app.core.DialogResultHolder;

import logging.LogHolder;

public final class ResponseListener implements MessageListener {
    /**
     * Must match the message type this listener receives, or the cast in onMessage throws
     * ClassCastException.
     */
    public final int kind;

    public ResponseListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onMessage(Object obj) {
        switch (this.kind) {
            case 0:
                DwellTimeMessage dwellTimeMessage = (DwellTimeMessage) obj;
                char[] hexDigits = BeaconScanningService.HEX_DIGITS;
                Object[] args = {dwellTimeMessage.getType()};
                LogHolder.logger.debug("Dwell time reported: %s", args);
                return;
            default:
                UpdateConsumerMessage updateConsumerMessage = (UpdateConsumerMessage) obj;
                DialogResultHolder scheduler = WhiteLabelViewUtils.SCHEDULER;
                if (updateConsumerMessage.getType() == UpdateConsumerMessage.Type.FAILED) {
                    LogHolder.logger.error("Failed to update the consumer after showing app rating popup", new Object[0]);
                    return;
                }
                return;
        }
    }
}
