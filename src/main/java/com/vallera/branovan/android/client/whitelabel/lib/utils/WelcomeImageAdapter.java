/*
 * Supplies a RecyclerView with one full-size image cell per URL, from a list copied at
 * construction. Each bind builds a request URL from the adapter's key and the width-adjusted image
 * URL. It loads the image through the fragment while the fragment is still reachable, or through
 * the inflater's context once it has been collected.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.view.ViewGroup;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.WelcomeFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.AspectRatioPointedImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import timber.log.Timber;

public final class WelcomeImageAdapter
extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * The reference is weak so the adapter does not keep the fragment alive, and onBindViewHolder
   * checks it for null on each bind.
   */
  public final WeakReference fragmentRef;
  public final LayoutInflater inflater;
  public final ArrayList images;
  public final String key;

  public WelcomeImageAdapter(final WelcomeFragment welcomeFragment, final ArrayList imageUrls, final String key) {
    this.fragmentRef = new WeakReference(welcomeFragment);
    this.inflater = LayoutInflater.from(welcomeFragment.getContext());
    this.images = new ArrayList();
    this.key = key;
    // The URLs are copied into the adapter's own list, so later changes to imageUrls do not alter
    // the items shown.
    synchronized (this) {
      this.images.clear();
      this.images.addAll(imageUrls);
      this.notifyDataSetChanged();
      return;
    }
  }

  @Override
  public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    // This cast holds because onCreateViewHolder creates only FullSizeViewHolder instances.
    final FullSizeViewHolder fullSizeViewHolder =(FullSizeViewHolder) holder;
    final String s = (String)this.images.get(position);
    final Fragment fragment = (Fragment) this.fragmentRef.get();
    final AspectRatioPointedImageView image = fullSizeViewHolder.image;
    final String API = this.key;
    if (fragment != null) {
      CommonUtils.loadImageIntoFragment(fragment, CommonUtils.createUrlWithUserAgent(API, CommonUtils.appendUnitWidth(s)), image);
    } else {
      CommonUtils.loadImageFromContext(this.inflater.getContext(), CommonUtils.createUrlWithUserAgent(API, CommonUtils.appendUnitWidth(s)), image);
    }
    Timber.d("Adding view to welcome image adapter container");
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    // attachToRoot is false because RecyclerView adds the returned view to the parent itself.
    return new FullSizeViewHolder(this.inflater.inflate(R.layout.fragment_heroimages_item_1fullsize_item1_scroller_item, parent, false));
  }

  @Override
  public final int getItemCount() {
    return this.images.size();
  }
}
