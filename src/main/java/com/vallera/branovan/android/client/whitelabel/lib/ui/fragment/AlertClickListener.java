/*
 * Dispatches AlertDialog button clicks by kind. Kinds 0 and 1 report failure and success to the
 * PaymentResultListener that a StyledDialogFragment holds weakly. Any other kind cancels the
 * dialog and finishes a RateAppActivity. target must have the type its kind casts to, or the cast
 * throws ClassCastException.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.content.DialogInterface;

import com.vallera.branovan.android.client.whitelabel.lib.utils.PaymentResultListener;
import com.urbanairship.actions.RateAppActivity;

public final class AlertClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public void onClick(final DialogInterface dialog, final int id2) {
        switch (kind) {
            case 0: {
                StyledDialogFragment alertDialogFragment2 = (StyledDialogFragment) target;
                // The listener is held only through a weak reference and may already have been
                // collected; a null result skips the callback without any error.
                Object obj2 = alertDialogFragment2.listenerRef.get();
                PaymentResultListener aListener2 = (PaymentResultListener) obj2;
                if (aListener2 != null) {
                    aListener2.onFailure();
                }
                return;
            }
            case 1: {
                StyledDialogFragment alertDialogFragment1 = (StyledDialogFragment) target;
                Object obj1 = alertDialogFragment1.listenerRef.get();
                PaymentResultListener aListener1 = (PaymentResultListener) obj1;
                if (aListener1 != null) {
                    aListener1.onSuccess();
                }
                return;
            }
            default: {
                dialog.cancel();
                ((RateAppActivity) target).finish();
                return;
            }
        }
    }

    public AlertClickListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

}
