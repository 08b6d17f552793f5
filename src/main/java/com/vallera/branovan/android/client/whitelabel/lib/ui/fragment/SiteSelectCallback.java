/*
 * Receives the list of sites for registration and opens a selection dialog for them. It hides the
 * progress indicator and builds a SelectionDialogBuilder for ItemKind.SITE from the sites as
 * converted by DefaultsFactory.toListItems. It stores the title, close label and the "site" label
 * in the builder's Bundle and sets the register fragment on the builder. When the site is optional
 * it inserts a "none" entry at index 0. It then registers a SiteSelectionListener under "site" and
 * shows the dialog through the activity's fragment manager.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.os.Bundle;


import app.callbacks2.ListUpdateListener;
import app.dispatch.DefaultsFactory;
import kotlin.jvm.internal.Intrinsics;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;

import java.util.ArrayList;
import java.util.List;

public final class SiteSelectCallback implements ListUpdateListener {
    public final RegisterFragment fragment;

    public final WhiteLabelApplication app;
    public final boolean siteMandatory;
    public final WhiteLabelMainActivity activity;

    public SiteSelectCallback(RegisterFragment registerFragment, WhiteLabelApplication whiteLabelApplication, boolean siteMandatory, WhiteLabelMainActivity whiteLabelMainActivity) {
        this.fragment = registerFragment;
        this.app = whiteLabelApplication;
        this.siteMandatory = siteMandatory;
        this.activity = whiteLabelMainActivity;
    }


    @Override
    public final void onListUpdated(ArrayList sites) {
        boolean isRestoring = RegisterFragment.restoreState;
        RegisterFragment registerFragment = this.fragment;
        // Progress is hidden first so the spinner does not stay behind the dialog.
        registerFragment.hideProgress();
        SelectionDialogBuilder dialogBuilder = new SelectionDialogBuilder(ItemKind.SITE);


        WhiteLabelApplication app = this.app;

        SelectionDialogFragment.Companion.getClass();
        // The sites are converted to dialog list items with the application as context before they
        // reach the builder.
        dialogBuilder.a(DefaultsFactory.toListItems(app, sites));

        String str = registerFragment.getThemeString(R.string.EE_REGISTER_SELECT_ITEM);
        // Kotlin's null check throws if the themed string is null, so a missing title fails here
        // rather than inside the dialog.
        Intrinsics.checkNotNullParameter(str, "title");
        ((Bundle) dialogBuilder.c).putString("dialog_title", str);

        String str2 = registerFragment.getThemeString(R.string.EE_DIALOG_CLOSE);
        Intrinsics.checkNotNullParameter(str2, "title");
        ((Bundle) dialogBuilder.c).putString("dialog_action_primary", str2);

        dialogBuilder.e = registerFragment;

        ((Bundle) dialogBuilder.c).putString("dialog_label", "site");

        // The "none" entry goes at the top only when the site is optional.
        if (!this.siteMandatory) {
            String string = registerFragment.getThemeString(R.string.EE_REGISTER_NONE);
            Intrinsics.checkNotNullParameter(string, "str");
            // The third constructor argument is passed through as given.
            StringListItem stringListItem = new StringListItem(string, null, 30);
            ((List) dialogBuilder.d).add(0, stringListItem);
        }

        // This key matches the "dialog_label" value stored above, and it is registered before the
        // dialog is shown.
        registerFragment.fragmentByType.put("site", new SiteSelectionListener(registerFragment));
        // The dialog is shown through the activity's support fragment manager, tagged with
        // SelectionDialogFragment's simple class name.
        dialogBuilder.c().show(this.activity.getSupportFragmentManager(), SelectionDialogFragment.class.getSimpleName());
    }
}
