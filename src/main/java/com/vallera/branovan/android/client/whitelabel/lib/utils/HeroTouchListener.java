/*
 * Gates taps on a Hero behind SMS or email verification. On each finger lift it performs a click
 * on the view, then compares the Hero's verification method with the app's current consumer; when
 * the required check is missing it opens the verification dialog through WhiteLabelViewUtils,
 * passing the fragment's navigator, app, SDK and refresh callback.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import com.vallera.branovan.android.sdk.message.MessageListener;
import android.view.MotionEvent;
import android.view.View;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.HeroImagesFragment;
import com.vallera.branovan.android.sdk.model.Consumer;
import com.vallera.branovan.android.sdk.model.HeroImage;

import app.flow.MainView;

public final class HeroTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            view.performClick();
            HeroImagesFragment f = fragment;
            Consumer heroConsumer = fragment.getApp().getConsumer();
            HeroImage.HeroVerificationMethod verificationMethod = hero.getVerificationMethod();
            HeroImage.HeroVerificationMethod smsMethod = HeroImage.HeroVerificationMethod.SMS;
            MessageListener refreshCallback = fragment.refreshCallback;
            // A null consumer counts as unverified; the first argument to showVerificationDialog
            // is false for SMS and true for email, and returning true consumes the lift once the
            // dialog is shown.
            if (verificationMethod == smsMethod && (heroConsumer == null || !heroConsumer.getSmsVerified())) {
                WhiteLabelViewUtils.showVerificationDialog(false, fragment.getNavigator(MainView.class), f.getApp(),
                        fragment, f.getApp().sdk, refreshCallback);
                return true;
            }
            else if (hero.getVerificationMethod() == HeroImage.HeroVerificationMethod.EMAIL
                    && (heroConsumer == null || !heroConsumer.getEmailVerified())) {
                WhiteLabelViewUtils.showVerificationDialog(true, fragment.getNavigator(MainView.class),
                        f.getApp(), fragment, f.getApp().sdk, refreshCallback);
                return true;
            }
            // Returning false lets the view run its own touch handling for this lift.
            return false;
        }
        // every other touch action is consumed
        return true;
    }

    public HeroTouchListener(HeroImagesFragment fragment, HeroImage hero) {
        this.fragment = fragment;
        this.hero = hero;
    }

    public final HeroImagesFragment fragment;
    public final HeroImage hero;
}
