/*
 * Defers a call to DialogManager.showLowerDialog. The constructor captures the dialog manager, a
 * result listener, five strings and a flag, and run() passes them on unchanged, so the task can be
 * posted and the dialog shown later. The kind field selects a branch in run(), and both branches
 * make the same call with the same arguments.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

public final class DispatchTask implements Runnable {
    /**
     * Taken from the constructor's last int argument.
     */
    public final int kind;
    public final DialogManager obj;
    public final PaymentResultListener listener;
    public final String func1;
    public final String description;
    public final String func2;
    public final String title;
    public final boolean whichButton;
    public final String button;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                DialogManager this1 = this.obj;
                PaymentResultListener listener = this.listener;
                String func1 = this.func1;
                String description = this.description;
                String func2 = this.func2;
                String title = this.title;
                boolean whichButton = this.whichButton;
                String button = this.button;
                this1.showLowerDialog(listener, func1, description, func2, title, whichButton, button);
                return;
            }
            default: {
                DialogManager this1 = this.obj;
                PaymentResultListener listener = this.listener;
                String func1 = this.func1;
                String description = this.description;
                String func2 = this.func2;
                String title = this.title;
                boolean whichButton = this.whichButton;
                String button = this.button;
                this1.showLowerDialog(listener, func1, description, func2, title, whichButton, button);
                return;
            }
        }
    }

    /**
     * Parameters are stored by position, not by name: message goes to func1, title to description,
     * whichButton to func2, button to title, onButton to whichButton and callbackId to button.
     * Keep this mapping in mind when adding a caller.
     */
    public DispatchTask(DialogManager this2, PaymentResultListener callback, String message, String title, String whichButton, String button, boolean onButton, String callbackId, int defaultTitle) {
        this.kind = defaultTitle;
        this.obj = this2;
        this.listener = callback;
        this.func1 = message;
        this.description = title;
        this.func2 = whichButton;
        this.title = button;
        this.whichButton = onButton;
        this.button = callbackId;
    }
}
