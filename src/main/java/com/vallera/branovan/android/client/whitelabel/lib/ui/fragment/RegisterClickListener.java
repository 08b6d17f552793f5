/*
 * Handles clicks on the registration form and picks one of five behaviours from the int fixed at
 * construction. Two behaviours open legal pages after raising a static restore flag on
 * RegisterFragment and saving the form. One starts Google sign-in through the host activity when
 * the network is connected, and one asks for storage access or opens an image picker. Any other
 * value submits the form.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;

import logging.LogHolder;

/**
 * Click listener for the {@link RegisterFragment}.
 */
public final class RegisterClickListener implements View.OnClickListener {
  public final int action;
  public final RegisterFragment fragment;

  private static final int ACTION_OPEN_TC_AND_CO = 0;
  private static final int ACTION_OPEN_PP = 1;
  private static final int ACTION_LOGIN_WITH_GOOGLE_CLICKED = 2;
  private static final int ACTION_PICK_IMAGE = 3;

  /**
   * action should be one of the ACTION_ constants; any other value (the complete button uses 4)
   * makes a click submit the form.
   */
  public RegisterClickListener(@NonNull final RegisterFragment fragment,
                               final int action) {
    this.action = action;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(@Nullable final View view) {
    switch (action) {
      case ACTION_OPEN_TC_AND_CO:
        // The flag is static, so every RegisterFragment shares it. It is set before the form state
        // is saved and before navigating away.
        RegisterFragment.restoreState = true;
        RegisterFragment.presaveFormState(fragment);
        LogHolder.logger.debug("Should restore fragment state: %s", RegisterFragment.restoreState);
        fragment.getNavigator(RegisterListener.class).onRegisterTermsAndConditionsClicked();
        break;
      case ACTION_OPEN_PP:
        RegisterFragment.restoreState = true;
        RegisterFragment.presaveFormState(fragment);
        LogHolder.logger.debug("Should restore fragment state: %s", RegisterFragment.restoreState);
        fragment.getNavigator(RegisterListener.class).onRegisterPrivacyPolicyClicked();
        break;
      case ACTION_LOGIN_WITH_GOOGLE_CLICKED:
        // With no activity attached, the click does nothing.
        final WhiteLabelMainActivity act = fragment.getAct();
        if (act != null) {
          if (!act.isNetworkConnected()) {
            fragment.showNoConnectionError();
          } else {
            act.googleSignInHelper.startSignIn();
          }
        }
        break;
      case ACTION_PICK_IMAGE:
        // Ask for storage access first, otherwise open the image picker
        if (ContextCompat.checkSelfPermission(fragment.getContext(), "android.permission.READ_EXTERNAL_STORAGE") != 0) {
          // This click only asks for the permission and does not open the picker. The answer
          // reaches the fragment's permission callback with request code 19371.
          fragment.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 19371);
        } else {
          final Intent intent = new Intent("android.intent.action.GET_CONTENT");
          intent.setType("image/*");
          // The chosen image comes back to the fragment's onActivityResult with request code
          // 15920.
          fragment.startActivityForResult(intent, 15920);
        }
        break;
      default:
        fragment.submitRegistration();
    }
  }
}
