package com.vallera.branovan.android.client.whitelabel.lib.utils;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import app.core.DialogResultHolder;

/**
 * Holds one DialogResultHolder, set once in the constructor. Added to each queued snackbar; when
 * the snackbar is dismissed it clears the holder's showing flag so the next one can show.
 */
public final class ValueHolder extends BaseTransientBottomBar.BaseCallback<Snackbar> {
   public final DialogResultHolder value;

   public ValueHolder(final DialogResultHolder value) {
      this.value = value;
   }

   @Override
   public void onDismissed(final Snackbar snackbar, final int event) {
      this.value.showing = false;
   }
}
