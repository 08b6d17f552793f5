package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mbplc.sizzlingapp.R;

import app.optin.BaseViewHolder;

/**
 * Holder for the detail image row (layout detail_image: a FrameLayout around detail_image_iv).
 * imageFrame is the row's FrameLayout (it takes the gift-card scrim as foreground); balanceLabel is
 * the gift-card balance text, laid over the bottom of the image and empty until a balance is set.
 */
public final class ImageViewHolder extends BaseViewHolder {
    public final ImageView imageView;
    public final FrameLayout imageFrame;
    public final TextView balanceLabel;

    public ImageViewHolder(View view) {
        super(view);
        this.imageView = view.findViewById(R.id.detail_image_iv);
        this.imageFrame = (FrameLayout) view;
        // The layout has no text view of its own for the balance, so one is added over the image.
        this.balanceLabel = new TextView(view.getContext());
        int padding = (int) WhiteLabelViewUtils.dpToPx(16.0f, view.getContext());
        this.balanceLabel.setPadding(padding, padding, padding, padding);
        this.balanceLabel.setTextColor(Color.WHITE);
        this.imageFrame.addView(this.balanceLabel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }
}
