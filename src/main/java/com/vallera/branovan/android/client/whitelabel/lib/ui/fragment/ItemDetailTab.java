/*
 * Lists the three item detail tabs, each with a fixed position index from 0 to 2.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

public enum ItemDetailTab {
    BARCODE(0),
    DESCRIPTION(1),
    DETAILS(2);

    public final int index;

    private ItemDetailTab(int index) {
        this.index = index;
    }

}
