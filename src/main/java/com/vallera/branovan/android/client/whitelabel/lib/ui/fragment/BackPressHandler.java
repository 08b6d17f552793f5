/*
 * Single-method contract letting a screen react to a back press, returning a boolean.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

public interface BackPressHandler {
    boolean onBackPressed();
}
