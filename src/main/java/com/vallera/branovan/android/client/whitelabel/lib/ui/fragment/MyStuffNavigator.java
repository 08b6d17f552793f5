package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.View;

import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;

/**
 * Navigator to handle navigation events on the My Stuff list.
 */

public interface MyStuffNavigator {

    /**
     * Handler method for a user selection of an individual item
     * on the My Stuff list.
     *
     * @param displayable
     *            the selected item
     */
    void onMyStuffItemClicked(Displayable displayable, View view);

    /**
     * Handler to delete an individual item from the My Stuff list.
     *
     * @param displayable
     *            the item to delete
     */
    void onMyStuffItemDeleteClicked(Displayable displayable);
}
