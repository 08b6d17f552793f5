/*
 * Holds one fixed item detail tab so it can be passed as a single value.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

public final class DetailTabState {
    public final ItemDetailTab tab;
    
    public DetailTabState(ItemDetailTab tab)
    {
        this.tab = tab;
    }

}
