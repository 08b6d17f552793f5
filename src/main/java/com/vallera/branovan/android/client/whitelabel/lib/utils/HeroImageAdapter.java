/*
 * RecyclerView adapter that shows each HeroImage either as a sized image or as a web tile, chosen
 * per item by CommonUtils.isImageUrl on its image url. onCreateViewHolder and onBindViewHolder
 * apply the same test to the same item, so each holder's cast matches the layout it was built
 * with. Image items are loaded through the fragment at the fixed width and height. Web items get
 * the same size, a cached cover and a SmartTileClient, and their content is requested from the sdk
 * through HeroImageUtils. Each item view carries its HeroImage as its tag for the shared click
 * listener.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.view.ViewGroup;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.HeroImagesFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.AspectRatioPointedImageView;
import com.vallera.branovan.android.sdk.model.HeroImage;

import app.support.MultiHolder;
import com.bumptech.glide.load.model.GlideUrl;
import listeners.ConsumeTouchListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class HeroImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public final View.OnClickListener clickListener;
	/**
	 * Held weakly so the adapter does not keep the fragment alive; get() may return null once it
	 * is gone, so each use reads it again.
	 */
	public final WeakReference<HeroImagesFragment> fragmentRef;


	public final int height;
	public final int width;
	public final LayoutInflater inflater;
	/**
	 * Raw list of HeroImage; it may be null, in which case getItemCount reports 0.
	 */
	public final List images;
	public final String ownerKey;
	public final MultiHolder dataSource;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		HeroImage heroImage = (HeroImage) this.images.get(i);
		String imageUrl = heroImage.getImageUrl();
		boolean isFullSize = CommonUtils.isImageUrl(imageUrl);
		WeakReference fragmentRef = this.fragmentRef;
		MultiHolder dataSource = this.dataSource;
		int height = this.height;
		int width = this.width;
		View.OnClickListener onClickListener = this.clickListener;
		if (isFullSize) {
			FullSizeViewHolder heroImageViewHolder = (FullSizeViewHolder) viewHolder;
			View view = heroImageViewHolder.itemView;
			if (onClickListener != null) {
				view.setOnClickListener(onClickListener);
			}
			// May be null if the fragment has been collected; it is passed on unchecked.
			HeroImagesFragment heroImagesFragment = (HeroImagesFragment) fragmentRef.get();
			GlideUrl imageRequest = CommonUtils.createUrlWithUserAgent(this.ownerKey, CommonUtils.appendUnitWidth(imageUrl));
			AspectRatioPointedImageView aspectRatioPointedImageView = heroImageViewHolder.image;
			CommonUtils.loadImageWithSizeFromFragment(heroImagesFragment, imageRequest, width, height, aspectRatioPointedImageView);
			view.setTag(heroImage);
			HeroImageUtils.updateContentDescription(heroImage, view, dataSource);
			// When the screen is set, its enum name replaces the description that
			// updateContentDescription just wrote.
			if (heroImage.getScreen() != null) {
				view.setContentDescription(heroImage.getScreen().name());
			}
			WhiteLabelViewUtils.setupHeroDrawers(aspectRatioPointedImageView, heroImage);
			return;
		}

		WebViewHolder webViewTileViewHolder = (WebViewHolder) viewHolder;
		View itemView = webViewTileViewHolder.itemView;
		itemView.setTag(heroImage);
		itemView.setOnClickListener(onClickListener);
		View verificationView = webViewTileViewHolder.verificationView;
		if (verificationView != null) {
			WhiteLabelViewUtils.bindHeroVerification((HeroImagesFragment) fragmentRef.get(), heroImage, verificationView);
		}
		WebView webView = webViewTileViewHolder.webView;
		if (webView != null) {
			webView.setOnTouchListener(new ConsumeTouchListener(2));
			webView.getLayoutParams().width = width;
			webView.getLayoutParams().height = height;
			// The placeholder is given the web view's size, which was just set from width and
			// height.
			ImageView placeholder = webViewTileViewHolder.placeholder;
			placeholder.getLayoutParams().width = webView.getLayoutParams().width;
			placeholder.getLayoutParams().height = webView.getLayoutParams().height;
			// Color 0 is fully transparent.
			webView.setBackgroundColor(0);
			HeroImagesFragment heroImagesFragment = (HeroImagesFragment) fragmentRef.get();
			// The tile payload is requested only while the fragment still exists and is added;
			// otherwise the web view is set up without content.
			if (heroImagesFragment != null && heroImagesFragment.isAdded()) {
				WhiteLabelApplication whiteLabelApplication = AppVersionUtils.getWhiteLabelAppFromContext(heroImagesFragment.getContext());
				HeroImageUtils.loadHeroImageTile(whiteLabelApplication, webView, heroImage);
			}
			HeroImageUtils.updateContentDescription(heroImage, webView, dataSource);
			webView.setVisibility(View.VISIBLE);
			Context context = itemView.getContext();
			String tileImageUrl = heroImage.getImageUrl();
			// loadCoverFromCache shows a snapshot cached for this url in the placeholder, or hides
			// the placeholder when there is none, before the client is attached.
			SmartTileClient smartTileClient = new SmartTileClient(context, tileImageUrl, placeholder);
			smartTileClient.loadCoverFromCache();
			webView.setWebViewClient(smartTileClient);
		}
	}

	@Override
	public int getItemViewType(int i) {
		// The view type is the position itself, so onCreateViewHolder can read the item at that
		// index to pick a layout, and a holder is reused only for the same position.
		return i;
	}

	@Override
	public int getItemCount() {
		List list = this.images;
		if (list != null) {
			return list.size();
		}
		return 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
		// Here i is the view type, which getItemViewType set to the item's position.
		boolean isFullSize = CommonUtils.isImageUrl(((HeroImage) this.images.get(i)).getImageUrl());
		LayoutInflater layoutInflater = this.inflater;
		if (isFullSize) {
			View itemView = layoutInflater.inflate(R.layout.fragment_heroimages_item_1fullsize_item1_scroller_item, recyclerView, false);
			return new FullSizeViewHolder(itemView);
		}
		View itemView = WhiteLabelViewUtils.inflateHeroWebViewItem(layoutInflater, recyclerView);
		return new WebViewHolder(itemView);
	}


	public HeroImageAdapter(Context context, HeroImagesFragment heroImagesFragment, ArrayList images, int height, int width, View.OnClickListener clickListener, String ownerKey, MultiHolder dataSource) {
		this.fragmentRef = new WeakReference<>(heroImagesFragment);
		this.inflater = LayoutInflater.from(context);
		this.clickListener = clickListener;
		this.images = images;
		this.height = height;
		this.width = width;
		this.ownerKey = ownerKey;
		this.dataSource = dataSource;
	}
}
