/*
 * When run, shows a styled two-button dialog. It builds a StyledDialogFragment from the captured
 * title, text and button labels, removes any dialog already shown under DialogManager's tag, and
 * commits the change on the back stack. As a Runnable, it can be posted and carried out later on
 * whatever thread runs it.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StyledDialogFragment;

import java.lang.ref.WeakReference;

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
        FragmentManager fragmentManager = this1.fragmentManager;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Removing the old fragment in the same transaction that shows the new one keeps at most
        // one dialog under the tag. Popping this back stack entry reverses both steps.
        Fragment fragmentOfTag = fragmentManager.findFragmentByTag(DialogManager.DIALOG_TAG);
        if (fragmentOfTag != null) {
            transaction.remove(fragmentOfTag);
        }
        transaction.addToBackStack(DialogManager.DIALOG_TAG);
        // The dialog style number comes from an integer resource, so it is set per build instead
        // of per call.
        int dialogType = this1.application.getResources().getInteger(R.integer.generic_dialog_style_num);
        StyledDialogFragment dialog = new StyledDialogFragment();
        // Only a weak reference to the listener is kept, so the open dialog does not keep the
        // listener alive and it may be collected meanwhile.
        dialog.listenerRef = new WeakReference<>(listener);
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("text", text);
        // otherButton fills the positive slot and negButton the negative one.
        args.putString("posButton", otherButton);
        args.putString("negButton", negButton);
        args.putInt("style", dialogType);
        dialog.setArguments(args);
        dialog.setCancelable(false);
        // A fragment that has just been created normally has no Dialog yet, so getDialog() returns
        // null here; the setCancelable(false) on the fragment is the call that takes effect.
        Dialog dialog2 = dialog.getDialog();
        if (dialog2 != null) {
            dialog2.setCancelable(false);
        }
        dialog.show(transaction, DialogManager.DIALOG_TAG);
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
