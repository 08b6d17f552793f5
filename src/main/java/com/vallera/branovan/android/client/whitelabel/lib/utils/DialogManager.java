/*
 * Shows app dialogs in one of several styles chosen by a string resource, and tracks the lower
 * card dialogs it adds to the activity's lower dialog container. showDialog reads the configured
 * style and posts a task, given this manager, to the current fragment view. showLowerDialog gives
 * each lower dialog a numbered tag, records the tag in dialogTags and pushes it on the back stack
 * under that name. isDialogShowing and removeDialog work from those recorded tags, and
 * findDialogFragment decides whether a new dialog is the bottom one, which is the one that gets
 * the backdrop colour.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.DialogChoiceType;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.LowerCardDialogFragment;

import java.util.concurrent.CopyOnWriteArrayList;

import logging.LogHolder;
import tasks.DialogRunnable;

/**
 * Manages the display of the app's dialogs and keeps track of the tags of the
 * lower dialogs it adds.
 */
public final class DialogManager {
    /**
     * Base tag; each lower dialog's tag is this plus the counter, so the first one becomes the
     * class name followed by ".dialog_tag1".
     */
    public static final String DIALOG_TAG = DialogManager.class.getName()
            + ".dialog_tag";

    // Used to construct the dialog tag...the counter is appended to the dialog tag to make it unique
    public int dialogCounter = 0;

    public final WhiteLabelMainActivity activity;
    public final FragmentManager fragmentManager;
    public final WhiteLabelApplication application;
    /**
     * Read once in the constructor from the dialog_display_type string resource; showDialog
     * compares it, ignoring case, against "lower_dialog", "top_dialog" and "standard_dialog".
     */
    public final String displayType;
    /**
     * Tags of lower dialogs added by showLowerDialog and not yet removed by removeDialog. Because
     * this is a copy-on-write list, isDialogShowing iterates over a snapshot and is not disturbed
     * by adds or removes made meanwhile.
     */
    public final CopyOnWriteArrayList<String> dialogTags;

    public DialogManager(WhiteLabelMainActivity activity, FragmentManager fragmentManager, WhiteLabelApplication application) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.application = application;
        displayType = application.getResources().getString(R.string.dialog_display_type);
        dialogTags = new CopyOnWriteArrayList<>();
    }

    /**
     * Returns the fragment in the lower dialog container or, failing that, one added under the
     * bare DIALOG_TAG, but only if it is visible. A fragment that exists but is not visible counts
     * as no dialog and gives null.
     */
    public final Fragment findDialogFragment() {
        final FragmentManager fm = fragmentManager;
        Fragment fragment = fm.findFragmentById(R.id.act_main_lower_dialog_container);
        // Fall back to looking the dialog up by its base tag
        if (fragment == null) {
            // This matches only the exact base tag, not the numbered tags that showLowerDialog
            // uses.
            fragment = fm.findFragmentByTag(DIALOG_TAG);
        }
        return (fragment != null && !fragment.isVisible()) ? null : fragment;
    }

    /**
     * Does nothing unless spoken-feedback accessibility is on (AccessibilityHelper).
     */
    public final void hideContainer() {
        if (!application.sitesHelper.isAccessibilityEnabled()) {
            return;
        }
        final WhiteLabelMainActivity activity = this.activity;
        // Hide the main content, also from accessibility services, while the dialog shows
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // If the main container holds no fragment, or that fragment has no view yet, only the
        // screen-level accessibility change below is made.
        View view = fragment != null ? fragment.getView() : null;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        if (view != null) {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        // This also hides the screen's children from accessibility services.
        activity.getCurrentScreenOrDefault().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
    }

    /**
     * True when any tracked tag still resolves to an added LowerCardDialogFragment whose
     * cancellable flag and identifier both equal the arguments; a null identifier always gives
     * false. Once a match sets showing to true, the ternary keeps it true for the remaining tags.
     */
    public final boolean isDialogShowing(String identifier, boolean cancellable) {
        boolean showing = false;
        final FragmentManager fm = fragmentManager;
        if (identifier != null) {
            try {
                FragmentTransaction transaction = fm.beginTransaction();
                for (String tag : dialogTags) {
                    Fragment fragment = fm.findFragmentByTag(tag);
                    // Tags whose fragment is gone, or whose fragment is of another type, are
                    // skipped, so a stale entry in dialogTags never counts as showing.
                    if (fragment != null && LowerCardDialogFragment.class.isAssignableFrom(fragment.getClass())) {
                        final LowerCardDialogFragment lowerCardDialogFragment = (LowerCardDialogFragment) fragment;
                        showing = (lowerCardDialogFragment.isAdded() && lowerCardDialogFragment.cancellable == cancellable && identifier.equals(lowerCardDialogFragment.identifier)) ? true : showing;
                    }
                }
                transaction.commit();
            } catch (IllegalStateException e) {
                LogHolder.logger.error(e, "Exception when trying to check if dialog is showing");
            }
        }
        return showing;
    }

    /**
     * Pops the back stack down to and including the entry pushed under the tag, removes the
     * fragment, and runs pending transactions at once so the fragment is gone when this returns.
     * Blank tags are ignored.
     */
    public final void removeDialog(String tag) {
        final FragmentManager fm = fragmentManager;
        if (!CommonUtils.isBlankString(tag)) {
            try {
                FragmentTransaction transaction = fm.beginTransaction();

                Fragment fragment = fm.findFragmentByTag(tag);
                if (fragment != null) {
                    // POP_BACK_STACK_INCLUSIVE also pops every entry added after this one. With
                    // dialog_tag1 and dialog_tag2 stacked, removing dialog_tag1 pops both back
                    // stack entries, though only dialog_tag1 leaves dialogTags.
                    fm.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    transaction.remove(fragment);
                    transaction.commit();
                    fm.executePendingTransactions();
                }

                // The tag is dropped from tracking even when no fragment was found for it.
                dialogTags.remove(tag);
            } catch (Exception e) {
                LogHolder.logger.error(e, "Failed to remove dialog");
            }
        }
    }

    /**
     * Adds a multiple-choice LowerCardDialogFragment under a fresh numbered tag, sized from the
     * container's current height. The same tag names both the fragment and its back stack entry,
     * which is how removeDialog finds and pops it.
     */
    public final void showLowerDialog(PaymentResultListener imageHelper, String title, String message, String leftButtonText, String rightButtonText, boolean cancellable, String identifier) {
        final FragmentManager fm = fragmentManager;
        FragmentTransaction transaction = fm.beginTransaction();
        // Read at call time, so a container that has not been laid out yet gives 0.
        int height = activity.lowerDialogContainer.getHeight();

        // The counter only grows, so tags stay unique for this manager's lifetime even after
        // dialogs are removed.
        dialogCounter++;
        // findDialogFragment runs below, before this dialog is added, so it sees only dialogs
        // already present.
        String tag = DIALOG_TAG + dialogCounter;
        // Only a dialog with no other dialog under it gets the backdrop colour
        int backgroundColor= findDialogFragment() == null? R.color.notification_overlay_backdrop_color:R.color.transparent;

        // The tag is recorded right away, but the fragment itself exists only once the commit
        // below is executed by the fragment manager.
        dialogTags.add(tag);
        transaction.addToBackStack(tag);

        LowerCardDialogFragment lowerCardDialogFragment = new LowerCardDialogFragment();
        Bundle args = new Bundle();
        args.putString(LowerCardDialogFragment.KEY_LEFT_BUTTON_TEXT,
                leftButtonText);
        args.putString(LowerCardDialogFragment.KEY_RIGHT_BUTTON_TEXT,
                rightButtonText);
        args.putSerializable(LowerCardDialogFragment.KEY_DIALOG_TYPE,
                DialogChoiceType.MULTIPLE_CHOICE);

        LowerCardDialogFragment.putArguments(args, title, message,
                cancellable, height, tag, backgroundColor, identifier);

        lowerCardDialogFragment.setArguments(args);
        lowerCardDialogFragment.imageHelper = imageHelper;
        lowerCardDialogFragment.eventHelper = new PermissionHelper(this);
        // Called before the add so that, with accessibility on, the main content is hidden as the
        // dialog appears.
        hideContainer();
        transaction.add(R.id.act_main_lower_dialog_container, lowerCardDialogFragment, tag);
        // commitAllowingStateLoss still adds the dialog after the activity has saved its state;
        // such an add is not restored if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    /**
     * A missing or finishing activity drops the request. Each style posts its task to the current
     * fragment view, so the dialog is built later on the UI thread rather than during this call.
     * Any exception here is logged, not thrown.
     */
    public final void showDialog(PaymentResultListener okPressed, String title, String message, String ok, String cancel, boolean cancellable, String identifier) {
        if(activity == null || activity.isFinishing())
        {
            return;
        }
        try {
            if(displayType.equalsIgnoreCase("lower_dialog"))
            {
                View currentFragmentView = activity.getCurrentFragmentView();
                currentFragmentView.post(new DispatchTask(this,okPressed,title,message,ok,cancel,cancellable,identifier,0));
            }
            else if(displayType.equalsIgnoreCase("top_dialog"))
            {
                View currentFragmentView2 = activity.getCurrentFragmentView();
                currentFragmentView2.post(new DialogRunnable(this,okPressed,message,ok,cancel,2));
            }
            else if(displayType.equalsIgnoreCase("standard_dialog"))
            {
                View currentFragmentView3 = activity.getCurrentFragmentView();
                currentFragmentView3.post(new ShowDialogTask(this,okPressed,title,message,ok,cancel));
            }
            else
            {
                // Try for the default dialog type if it can't be determined
                View currentFragmentView4 = activity.getCurrentFragmentView();
                // Same task as the lower_dialog case, but with 1 instead of 0 as its last
                // argument.
                currentFragmentView4.post(new DispatchTask(this,okPressed,title,message,ok,cancel,cancellable,identifier,1));
            }
        }
        catch (Exception e)
        {
            LogHolder.logger.error(e, "Failed to show dialog alert");
        }
    }
}
