/*
 * Callbacks raised for a displayable item in a browse tab: save, delete, or a click that also
 * carries the tapped view and its transition name.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.View;

import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;

public interface BrowseTabListener {
    void onBrowseTabSaveClicked(Displayable item);

    void onBrowseTabDeleteClicked(Displayable item);

    void onBrowseTabItemClicked(Displayable item, View transitionView, String transitionName);
}
