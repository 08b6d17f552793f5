/*
 * Turns a list of HeroImage entries into RecyclerView cards built from the card_activity_feed_hero
 * layout. onCreateViewHolder inflates a card and, while the owning HeroImageFeedFragment is still
 * reachable, sets the image height from the stored content width and the configured border and
 * aspect ratio. onBindViewHolder loads the hero image into that view, sets a click listener and
 * calls setupHeroDrawers. The fragment is held only through a WeakReference, so this adapter alone
 * does not keep it reachable.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.model.GlideUrl;
import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.AspectRatioPointedImageView;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ScreenWidthPercent;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.model.HeroImage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import timber.log.Timber;

public final class HeroCardAdapter extends RecyclerView.Adapter {
    /**
     * Once the fragment has been collected, new cards keep the image height given by their layout.
     */
    public final WeakReference<HeroImageFeedFragment> fragmentRef;
    /**
     * Copied from fragment.screenWidth in the constructor, so later changes to that field are not
     * seen here.
     */
    public final int contentWidth;
    /**
     * The caller's list is kept rather than copied, and each element is cast to HeroImage when
     * bound.
     */
    public final List dataset;

    public HeroCardAdapter(List myDataset, HeroImageFeedFragment fragment) {
        dataset = myDataset;
        fragmentRef = new WeakReference<>(fragment);
        contentWidth = fragment.screenWidth;
    }

    @Override
    public final int getItemCount() {
        return dataset.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SimpleViewHolder holder = (SimpleViewHolder) viewHolder;
        HeroImage hero = (HeroImage) dataset.get(position);
        // A new listener is made on every bind, so a recycled holder drops the listener for its
        // previous item.
        ActivityContext clickListener = new ActivityContext(this, hero, holder, 0);
        View itemView = holder.itemView;
        AspectRatioPointedImageView resourceImage = (AspectRatioPointedImageView) itemView.findViewById(R.id.card_resource_iv);
        CommonUtils.loadImageFromContext(itemView.getContext(),
                new GlideUrl(CommonUtils.appendNoScale(hero.getImageUrl())), resourceImage);
        itemView.setOnClickListener(clickListener);
        WhiteLabelViewUtils.setupHeroDrawers(resourceImage, hero);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_activity_feed_hero, parent, false);
        HeroImageFeedFragment fragment = (HeroImageFeedFragment) fragmentRef.get();
        if (fragment != null) {
            Context context = parent.getContext();
            ScreenWidthPercent widthPercent = new ScreenWidthPercent(context, fragment.getApp().dataStore.getConfigurationOrDefault().getHomeScreenBorder());
            double cardRatio = fragment.getApp().dataStore.getConfigurationOrDefault().getAspectRatio();
            int width = contentWidth;
            double border = (double)2 * widthPercent.getWidth();
            // The border is counted on both sides: with width 1080, border width 40 and ratio 2.0,
            // the height is (1080 - 80) / 2.0 = 500.0.
            double height = ((double)width - border) / cardRatio;
            Timber.d("AspectPixelsHeight: " + height + " for width: " + width + " with border (x2): " + border + " having ratio: " + cardRatio);
            AspectRatioPointedImageView imageView = (AspectRatioPointedImageView) cardView.findViewById(R.id.card_resource_iv);
            android.view.ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (params != null) {
                // The int cast drops the fraction, so 499.9 becomes 499; with no layout params,
                // the inflated height stays.
                params.height = (int) height;
            }
        }

        return new SimpleViewHolder(cardView);
    }
}
