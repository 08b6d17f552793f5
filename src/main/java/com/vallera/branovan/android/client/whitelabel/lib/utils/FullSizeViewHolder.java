/*
 * Holds a full-size hero image item's view and looks up its aspect-ratio image view once at
 * construction, so binding code can reuse it without repeated lookups.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.AspectRatioPointedImageView;


public final class FullSizeViewHolder extends app.optin.BaseViewHolder {
    public final AspectRatioPointedImageView image;

    public FullSizeViewHolder(View view) {
        super(view);
        this.image = view.findViewById(R.id.fragment_heroimages_item_1fullsize_item1_scroller_item_iv_img);
    }
}
