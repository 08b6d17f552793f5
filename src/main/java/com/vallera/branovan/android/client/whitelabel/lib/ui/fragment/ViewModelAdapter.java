/*
 * Turns a SelectionDialogFragment into the DialogCallbacks that act as its view model.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

public interface ViewModelAdapter {

    DialogCallbacks toViewModel(SelectionDialogFragment selectionDialogFragment);
}
