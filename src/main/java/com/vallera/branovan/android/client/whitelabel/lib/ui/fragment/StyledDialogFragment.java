/*
 * Shows a simple AlertDialog whose style, theme, title, message and button labels all come from
 * the fragment arguments. onCreate maps the integer "style" argument to a DialogFragment style and
 * theme. onCreateDialog then builds the dialog and wires its buttons to AlertClickListener, which
 * reports to the PaymentResultListener in listenerRef.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;
import timber.log.Timber;

public class StyledDialogFragment extends DialogFragment implements BackPressHandler {

    /**
     * A weakly held PaymentResultListener; button clicks call get() on it, so it must be set
     * before any button is clicked, and its callback is skipped once the listener has been
     * collected.
     */
    public WeakReference listenerRef;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Map the requested style argument onto a dialog style and theme
        final int variant = (getArguments().getInt("style") - 1) % 6;
        int style = DialogFragment.STYLE_NO_TITLE;
        switch (variant) {
            case 1:
            case 6:
                break;
            case 2:
            case 7:
                style = DialogFragment.STYLE_NO_FRAME;
                break;
            case 3:
                style = DialogFragment.STYLE_NO_INPUT;
                break;
            default:
                style = DialogFragment.STYLE_NORMAL;
                break;
        }
        int theme = android.R.style.Theme_Holo_Light;
        switch (variant) {
            case 4:
                theme = android.R.style.Theme_Holo;
                break;
            case 5:
                theme = android.R.style.Theme_Holo_Light_Dialog;
                break;
            case 6:
            case 8:
                break;
            case 7:
                theme = android.R.style.Theme_Holo_Light_Panel;
                break;
            default:
                theme = 0;
                break;
        }
        final String anObject = "Setting style to:" + style + " theme:" + theme;
        final Object[] args = new Object[0];
        Timber.d(anObject, args);
        // A theme of 0 lets DialogFragment pick a theme suited to the chosen style.
        setStyle(style, theme);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Timber.d("onCreateDialog()", new Object[0]);
        String title = getArguments().getString("title");
        String text = getArguments().getString("text");
        String posButton = getArguments().getString("posButton");
        String negButton = getArguments().getString("negButton");

        AlertDialog.Builder aBuilder = new AlertDialog.Builder(getActivity());

        aBuilder.setTitle(title);
        aBuilder.setMessage(text);
        // The positive button is wired to kind 0, which calls onFailure; the negative button is
        // wired to kind 1, which calls onSuccess.
        aBuilder.setPositiveButton(posButton, new AlertClickListener(this, 0));
        // The negative button is added only when a negButton label was supplied.
        if (negButton != null) {
            aBuilder.setNegativeButton(negButton,
                    new AlertClickListener(StyledDialogFragment.this, 1));
        }
        return aBuilder.create();
    }

    @Override
    public final boolean onBackPressed() {
        return !isCancelable();
    }
}
