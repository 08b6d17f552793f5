/*
 * Picks the one-button or two-button layout in LowerCardDialogFragment.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

public enum DialogChoiceType {
    SINGLE_CHOICE,
    MULTIPLE_CHOICE
}
