package com.vallera.branovan.android.client.whitelabel.lib.utils;

import app.core.DialogResultHolder;

/**
 * Holds one DialogResultHolder, set once in the constructor.
 */
public final class ValueHolder {
   public final DialogResultHolder value;

   public ValueHolder(final DialogResultHolder value) {
      this.value = value;
   }
}
