package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.content.DialogInterface;

/**
 * Abstract class to implement only some of the callbacks.
 */
public abstract class AbstractDialogListener implements DialogCallbacks {

    /**
     * Both callbacks do nothing; subclasses override only those they need.
     */
    @Override
    public void onConfirm(SelectionDialogFragment dialog) {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

}
