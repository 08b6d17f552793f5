/*
 * Glide target that shows a notification's large image: when the resource arrives it resizes the
 * image frame inside container to the width of sizeView at the image's aspect ratio, sets the
 * image and makes the container visible. mode picks whether the resource is handled as an animated
 * gif, which is also started, or as a plain bitmap; failures and clears are only logged with the
 * URL.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mbplc.sizzlingapp.R;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import logging.LogHolder;

/**
 * Loads the big picture of a notification; mode 0 handles gifs, any other mode bitmaps.
 */
public final class NotificationImageTarget extends CustomTarget {
   public final View container;
   public final ImageView imageView;
   public final int mode;
   public final View sizeView;
   public final String url;

   /**
    * Mode 0 expects a GifDrawable resource and any other mode a Bitmap. The wrong type throws
    * ClassCastException in onResourceReady.
    */
   public NotificationImageTarget(final String url, final View container, final View sizeView, final ImageView imageView, final int mode) {
      super();
      this.mode = mode;
      this.url = url;
      this.container = container;
      this.sizeView = sizeView;
      this.imageView = imageView;
   }

   @Override
   public final void onResourceReady(final Object resource, @Nullable final Transition transition) {
      int mode = this.mode;
      ImageView imageView = this.imageView;
      View sizeView = this.sizeView;
      View container = this.container;
      switch (mode) {
         case 0: {
            GifDrawable gif = (GifDrawable) resource;
            // A 300x200 gif gives ratio 1.5, so a sizeView 600 pixels wide makes the frame
            // 600x400. A zero height gives an infinite ratio and a frame height of 0, and a
            // sizeView not yet laid out has width 0.
            double ratio = (float) gif.getIntrinsicWidth() / gif.getIntrinsicHeight();
            // The frame is looked up inside container by id, so container must hold it or
            // findViewById returns null and this line throws.
            ViewGroup.LayoutParams layoutParams = container.findViewById(R.id.notification_big_picture_image_frame).getLayoutParams();
            int width = sizeView.getWidth();
            layoutParams.width = width;
            layoutParams.height = (int) (width / ratio);
            imageView.setImageDrawable(gif);
            // The container appears only once the image is set.
            container.setVisibility(View.VISIBLE);
            gif.start();
            return;
         }
         default: {
            // Any mode other than 0 lands here and casts to Bitmap, sizing the frame the same way
            // as the gif branch.
            Bitmap bitmap = (Bitmap) resource;
            double ratio = (float) bitmap.getWidth() / bitmap.getHeight();
            ViewGroup.LayoutParams layoutParams = container.findViewById(R.id.notification_big_picture_image_frame).getLayoutParams();
            int width = sizeView.getWidth();
            layoutParams.width = width;
            layoutParams.height = (int) (width / ratio);
            imageView.setImageBitmap(bitmap);
            container.setVisibility(View.VISIBLE);
            return;
         }
      }
   }

   @Override
   public final void onLoadFailed(@Nullable final Drawable drawable) {
      int mode = this.mode;
      String url = this.url;
      switch (mode) {
         case 0:
            // Only logs; the container keeps whatever visibility it had, since only
            // onResourceReady shows it.
            LogHolder.logger.warn("Load failed for gif at url: %s", new Object[]{url});
            return;
         default:
            LogHolder.logger.warn("Load failed for bitmap at url: %s", new Object[]{url});
            return;
      }
   }

   @Override
   public final void onLoadCleared(@Nullable final Drawable drawable) {
      int mode = this.mode;
      String url = this.url;
      switch (mode) {
         case 0:
            // Only logs; the image view keeps its current drawable.
            LogHolder.logger.warn("Load cleared for gif at url: %s", new Object[]{url});
            return;
         default:
            LogHolder.logger.warn("Load cleared for bitmap at url: %s", new Object[]{url});
            return;
      }
   }
}
