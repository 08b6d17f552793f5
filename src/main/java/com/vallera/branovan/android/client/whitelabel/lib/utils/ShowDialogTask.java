package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StyledDialogFragment;

import java.lang.ref.WeakReference;

/**
 * Shows the shared dialog under DialogManager.DIALOG_TAG, first handing any existing fragment with
 * that tag to the transaction.
 */
public final class ShowDialogTask implements Runnable {
    public final DialogManager obj;
    public final PaymentResultListener listener;
    public final String title;
    public final String text;
    public final String negButton;
    public final String otherButton;

    @Override
    public final void run() {
        DialogManager this1 = this.obj;
        androidx.fragment.app.t0_2 fragmentManager = this1.fragmentManager;
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
        Fragment fragmentOfTag = fragmentManager.C(DialogManager.DIALOG_TAG);
        if (fragmentOfTag != null) {
            transaction.i(fragmentOfTag);
        }
        transaction.c(DialogManager.DIALOG_TAG);
        int dialogType = this1.application.getResources().getInteger(R.integer.generic_dialog_style_num);
        StyledDialogFragment dialog = new StyledDialogFragment();
        // Held only weakly: the caller must keep its own reference to the listener, or the
        // callback may be collected before a button is pressed.
        dialog.callbackRef = new WeakReference<>(listener);
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("text", text);
        // otherButton is shown as the positive button.
        args.putString("posButton", otherButton);
        args.putString("negButton", negButton);
        args.putInt("style", dialogType);
        dialog.setArguments(args);
        dialog.r = false;
        Dialog dialog2 = dialog.M;
        // This applies only if the dialog object already exists at this point.
        if (dialog2 != null) {
            dialog2.setCancelable(false);
        }
        dialog.v(fragmentManager, DialogManager.DIALOG_TAG);
        transaction.e(false);
    }

    public ShowDialogTask(DialogManager obj, PaymentResultListener listener, String title, String text, String negButton, String otherButton) {
        this.obj = obj;
        this.listener = listener;
        this.title = title;
        this.text = text;
        this.negButton = negButton;
        this.otherButton = otherButton;
    }
}
