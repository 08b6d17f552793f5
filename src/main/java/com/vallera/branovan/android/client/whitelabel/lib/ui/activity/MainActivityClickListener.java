/*
 * Handles a click by collapsing the main activity's top card and then telling an optional payment
 * result listener how it ended: mode 0 reports success and any other mode reports failure.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.activity;

import android.view.View;

import com.vallera.branovan.android.client.whitelabel.lib.utils.PaymentResultListener;

public final class MainActivityClickListener implements View.OnClickListener {
    public final int mode;
    public final WhiteLabelMainActivity activity;
    public final PaymentResultListener callback;

    public MainActivityClickListener(final WhiteLabelMainActivity activity, final PaymentResultListener callback, final int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onClick(final View v) {
        // Both branches collapse the card first, so the listener is told only after it is
        // collapsed; a null callback just skips the report.
        switch (this.mode) {
            case 0: {
                this.activity.collapseTopCard();
                if (this.callback != null) {
                    this.callback.onSuccess();
                }
                return;
            }
            default: {
                this.activity.collapseTopCard();
                if (this.callback != null) {
                    this.callback.onFailure();
                }
                return;
            }
        }
    }
}
