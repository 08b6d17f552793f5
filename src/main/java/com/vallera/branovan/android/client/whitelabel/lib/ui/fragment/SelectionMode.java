package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

/**
 * How a SelectionDialogFragment row is chosen (argument "dialog_selection_mode", default
 * CLICK_ROW): CLICK_ROW picks a row with one tap; SELECT_ROW highlights the tapped row and the
 * primary button confirms it (enabled only while a row is selected).
 */
public enum SelectionMode {
    CLICK_ROW,
    SELECT_ROW
}
