package callbacks;

import androidx.fragment.app.FragmentActivity;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.BaseFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.ForgotPasswordFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.HeroImageFeedFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.HeroImagesFragment;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.message.MessageListener;
import com.vallera.branovan.android.sdk.message.PasswordChangeMessage;
import com.vallera.branovan.android.sdk.message.VerifyConsumerMessage;

import java.util.List;

import app.flow.AppNavigator;
import logging.LogHolder;

/**
 * SDK result listener of a screen; owner and message depend on kind:
 * <ul>
 * <li>1, 3, 4: consumer verification results (VerifyConsumerMessage) of the hero feed, the hero
 * grid and the wallet (a verification link's token): progress is hidden and the navigator shows
 * the result; a successful verification on a hero screen rebinds its images, so their
 * verification marks follow the consumer.</li>
 * <li>2: the password reset request of ForgotPasswordFragment (PasswordChangeMessage): success
 * tells the user to check their mail and leaves the screen, failure shows the error.</li>
 * </ul>
 */
public final class ResetPasswordCallback implements MessageListener {
    public final BaseFragment owner;
    public final int kind;

    public ResetPasswordCallback(BaseFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onMessage(Object message) {
        LogHolder.logger.debug("Result for kind %d: %s", this.kind, message);
        final BaseFragment fragment = this.owner;
        if (this.kind == 2) {
            final PasswordChangeMessage resetMessage = (PasswordChangeMessage) message;
            WhiteLabelViewUtils.runOnMainThread(() -> {
                fragment.hideProgress();
                if (!fragment.isAdded()) {
                    return;
                }
                if (resetMessage.getType() == PasswordChangeMessage.Type.SUCCESS) {
                    WhiteLabelViewUtils.showMessageResource(fragment.getContext(), R.string.EE_FORGOTTEN_PASSWORD_SUCCESS_MESSAGE);
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.getSupportFragmentManager().popBackStack();
                    }
                } else {
                    WhiteLabelViewUtils.showMessageResource(fragment.getContext(), R.string.EE_FORGOTTEN_PASSWORD_UPDATE_FAILED);
                }
            });
            return;
        }
        final VerifyConsumerMessage verifyMessage = (VerifyConsumerMessage) message;
        final WhiteLabelMainActivity activity = fragment.getAct();
        if (activity != null && activity.screenNavigator != null) {
            AppNavigator.deliverVerifyConsumerResult(activity.screenNavigator, verifyMessage);
        } else {
            WhiteLabelViewUtils.runOnMainThread(fragment::hideProgress);
        }
        if (verifyMessage.getType() != VerifyConsumerMessage.Type.SUCCESS) {
            return;
        }
        WhiteLabelViewUtils.runOnMainThread(() -> {
            if (!fragment.isAdded()) {
                return;
            }
            if (this.kind == 1) {
                ((HeroImageFeedFragment) fragment).refreshHeroImages();
            } else if (this.kind == 3) {
                List images = fragment.getApp().dataStore.getListForKey("list.heroimages");
                ((HeroImagesFragment) fragment).setHeroImages(images);
            }
        });
    }
}
