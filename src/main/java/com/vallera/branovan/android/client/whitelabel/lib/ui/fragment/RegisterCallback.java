/*
 * Handles the result of a consumer registration for a RegisterFragment. On every outcome it first
 * hides the progress indicator. On success it drops cached hero and welcome image lists and
 * notifies observers. It then settles two pending preference actions, logs a registered event only
 * when neither was pending, resets RegisterFragment statics and reports completion to the
 * navigator. A device-ownership refusal goes to the navigator, a non-blank server error is shown
 * as sent, and any other failure shows localised text chosen by type.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import androidx.fragment.app.Fragment;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AnalyticsEvent;
import com.vallera.branovan.android.client.whitelabel.lib.utils.LoggingMessageListener;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.message.RegisterConsumerMessage;

import app.cache.DisplayableCache;
import app.callbacks2.TypedNotification;
import logging.LogHolder;
import app.support.MultiHolder;

import java.util.List;

public final class RegisterCallback extends LoggingMessageListener {

    public final WhiteLabelApplication application;
    public final RegisterFragment registerFragment;

    public RegisterCallback(final RegisterFragment registerFragment, final Fragment fragment, final WhiteLabelApplication application) {
        super(fragment, 0);
        this.registerFragment = registerFragment;
        this.application = application;
    }

    @Override
    public final void process(Object result) {
        // The result must be a RegisterConsumerMessage; any other type throws ClassCastException
        // here.
        final RegisterConsumerMessage message = (RegisterConsumerMessage) result;
        LogHolder.logger.debug("Register callback type: " + message.getType());
        registerFragment.hideProgress();
        if (message.getType() == RegisterConsumerMessage.Type.SUCCESS) {
            message.getConsumer();
            MultiHolder dataStore = application.dataStore;
            ((DisplayableCache) dataStore.primary).remove("list.heroimages");
            ((DisplayableCache) dataStore.primary).remove("list.welcomeimages");
            new TypedNotification((List) dataStore.secondary, 2).notifyObservers();
            new TypedNotification((List) dataStore.secondary, 3).notifyObservers();
            // Each pending action is consumed and its handled flag set true; a flag with nothing
            // pending is set false. Example: first pending, second not, gives firstHandled true,
            // secondHandled false, and no REGISTERED event.
            boolean firstPending = application.prefs.hasPendingFirstAction();
            if (firstPending) {
                application.prefs.consumeFirstAction();
                application.prefs.setFirstActionHandled(true);
            } else {
                application.prefs.setFirstActionHandled(false);
            }
            boolean secondPending = application.prefs.hasPendingSecondAction();
            if (secondPending) {
                application.prefs.consumeSecondAction();
                application.prefs.setSecondActionHandled(true);
            } else {
                application.prefs.setSecondActionHandled(false);
            }
            if (!firstPending && !secondPending) {
                application.notifier.logEvent(AnalyticsEvent.REGISTERED, null);
            }
            // Statics are reset before navigating, so the next RegisterFragment starts fresh.
            RegisterFragment.resetStatics();
            registerFragment.getNavigator(RegisterListener.class).onRegisterComplete();
        } else if (message.getType() == RegisterConsumerMessage.Type.FAILED_DEVICE_OWNERSHIP_CHANGE_NOT_ALLOWED) {
            registerFragment.getNavigator(RegisterListener.class).onRegisterConfirmConsumerDeviceNotAllowed();
        } else if (!CommonUtils.isBlankString(message.errorMessage)) {
            String errorMessage = message.errorMessage;
            WhiteLabelViewUtils.showMessage(registerFragment.getContext(), errorMessage);
        } else {
            // Types without a case of their own, including any future ones, fall through to the
            // generic registration-failed text.
            switch (message.getType()) {
                case FAILED_NO_CONNECTION:
                    WhiteLabelViewUtils.showErrorMessage(R.string.EE_LOGIN_REGISTER_FAILED_NO_CONNECTION, message, registerFragment.getContext());
                    break;
                case FAILED_USER_EXISTS:
                    WhiteLabelViewUtils.showErrorMessage(R.string.EE_REGISTER_FAILED_USER_ALREADY_EXISTS, message, registerFragment.getContext());
                    break;
                case FAILED_INVALID_PROMOTION_CODE:
                    WhiteLabelViewUtils.showErrorMessage(R.string.EE_REGISTER_FAILED_PROMOTION_CODE_ERROR, message, registerFragment.getContext());
                    break;
                default:
                    WhiteLabelViewUtils.showErrorMessage(R.string.EE_LOGIN_REGISTER_FAILED, message, registerFragment.getContext());
                    break;
            }
        }
    }
}
