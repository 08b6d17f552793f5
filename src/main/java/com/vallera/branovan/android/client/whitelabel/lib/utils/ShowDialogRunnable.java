/*
 * When run, shows a single-button lower card dialog, unless the DialogManager reports that one
 * with the same identifier is already showing. All of the work happens while holding the manager's
 * lock, which guards its counter and tag list. The dialog is added under a fresh tag and its
 * transaction is executed at once, so the fragment exists before the lock is released.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.os.Bundle;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.DialogChoiceType;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.LowerCardDialogFragment;
import logging.LogHolder;

public final class ShowDialogRunnable implements Runnable {
    public final DialogManager manager;
    public final ClickAction listener;
    public final String title, message, text;
    public final boolean cancelable;
    public final String identifier;

    public ShowDialogRunnable(
            DialogManager dialogManager,
            ClickAction clickAction,
            String title,
            String message,
            String text,
            boolean cancelable,
            String identifier
    ) {
        this.manager = dialogManager;
        this.listener = clickAction;
        this.title = title;
        this.message = message;
        this.text = text;
        this.cancelable = cancelable;
        this.identifier = identifier;
    }

    @Override
    public final void run() {
        DialogManager dialogManager = this.manager;
        ClickAction clickAction = this.listener;
        String title = this.title;
        String message = this.message;
        String text = this.text;
        boolean cancelable = this.cancelable;
        String identifier = this.identifier;
        synchronized (dialogManager) {
            if (dialogManager.isDialogShowing(identifier, cancelable)) {
                LogHolder.logger.warn("Already showing, not showing again alert with identifier: %s", identifier);
                return;
            }
            FragmentTransaction transaction = dialogManager.fragmentManager.beginTransaction();
            // The container's current height is passed to the fragment as an argument. If the
            // container has not been laid out yet, this is 0.
            int height = dialogManager.activity.lowerDialogContainer.getHeight();
            // The counter is incremented before the tag is built. For example, if the counter was
            // 2, this dialog's tag is DIALOG_TAG followed by 3.
            dialogManager.dialogCounter++;
            String tag = DialogManager.DIALOG_TAG + dialogManager.dialogCounter;
            // Only the first stacked dialog gets the dimmed backdrop
            int backdropColorRes = dialogManager.findDialogFragment() == null ? R.color.notification_overlay_backdrop_color : R.color.transparent;
            // The tag is recorded in the manager and used both as the back stack name and as the
            // fragment tag, so popping that entry reverses this add.
            dialogManager.dialogTags.add(tag);
            transaction.addToBackStack(tag);
            LowerCardDialogFragment lowerCardDialogFragment = new LowerCardDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString(LowerCardDialogFragment.KEY_SINGLE_BUTTON_TEXT, text);
            bundle.putSerializable(LowerCardDialogFragment.KEY_DIALOG_TYPE, DialogChoiceType.SINGLE_CHOICE);
            LowerCardDialogFragment.putArguments(bundle, title, message, cancelable, height, tag, backdropColorRes, identifier);
            lowerCardDialogFragment.setArguments(bundle);
            // The click action and a PermissionHelper for the manager are set directly on the
            // fragment rather than in the bundle.
            lowerCardDialogFragment.dialogHelper = clickAction;
            lowerCardDialogFragment.eventHelper = new PermissionHelper(dialogManager);
            dialogManager.hideContainer();
            transaction.add(R.id.act_main_lower_dialog_container, lowerCardDialogFragment, tag);
            // commitAllowingStateLoss lets this run even after the activity state is saved, at the
            // cost of the dialog possibly being lost on restore.
            transaction.commitAllowingStateLoss();
            FragmentManager fragmentManager = dialogManager.fragmentManager;
            fragmentManager.executePendingTransactions();
        }
    }
}
