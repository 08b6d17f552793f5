/*
 * Handles a tap on a hero image view: the HeroImage is read from the view's tag. If the image
 * needs SMS or email verification that the current consumer lacks, or there is no consumer, a
 * verification dialog is shown with the fragment's refresh callback. Otherwise the tap goes to the
 * fragment's HeroNavigator.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.model.Consumer;
import com.vallera.branovan.android.sdk.model.HeroImage;

import app.flow.MainView;
import logging.LogHolder;
import com.vallera.branovan.android.sdk.message.MessageListener;

import java.lang.ref.WeakReference;

/**
 * Simple {@link View.OnClickListener} to handle {@link HeroImage} click.
 */
public final class HeroImageClickListener implements View.OnClickListener {
  /**
   * Weak so a view holding this listener does not keep the fragment alive; a click after the
   * fragment is collected does nothing.
   */
  public final WeakReference<HeroImagesFragment> fragmentRef;

  public HeroImageClickListener(@NonNull final HeroImagesFragment heroImagesFragment) {
    fragmentRef = new WeakReference<>(heroImagesFragment);
  }

  @Override
  public final void onClick(@NonNull final View v) {
    final HeroImagesFragment fragment = fragmentRef.get();
    if (fragment != null) {
      LogHolder.logger.debug("Clicked!");
      // The tag must be a HeroImage or null; any other tag type throws ClassCastException.
      final HeroImage image = (HeroImage) v.getTag();
      LogHolder.logger.debug("Hero image:%s", image);
      if (image != null) {
        LogHolder.logger.debug("HeroImage screen:%s", image.getScreen());
        final Consumer current = fragment.getApp().getConsumer();
        // Passed to the dialog so the fragment can refresh after verification.
        final MessageListener verificationListener = fragment.refreshCallback;
        // A null consumer counts as unverified; the false flag selects SMS, the true flag below
        // selects email.
        if (image.getVerificationMethod() == HeroImage.HeroVerificationMethod.SMS && (current == null || !current.getSmsVerified())) {
          WhiteLabelViewUtils.showVerificationDialog(false, fragment.getNavigator(MainView.class), fragment.getApp(), fragment, fragment.getSdk(), verificationListener);
        } else if (image.getVerificationMethod() == HeroImage.HeroVerificationMethod.EMAIL && (current == null || !current.getEmailVerified())) {
          WhiteLabelViewUtils.showVerificationDialog(true, fragment.getNavigator(MainView.class), fragment.getApp(), fragment, fragment.getSdk(), verificationListener);
        } else {
          fragment.getNavigator(HeroNavigator.class).onHeroClicked(image, v);
        }
      } else {
        LogHolder.logger.debug("Hero image is null, not propagating click event!");
      }
    }
  }
}
