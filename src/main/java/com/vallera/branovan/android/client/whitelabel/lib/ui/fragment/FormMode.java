package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

/**
 * Account Details edit modes.
 */
public enum FormMode {
  /** New account mode. */
  NEW,
  /** Edit account mode. */
  EDIT,
  /** Require edit account mode. */
  UPDATE_REQUIRED
}
