package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Shows a loaded bitmap cropped to a circle.
 */
public final class CircleBitmapTarget extends BitmapImageViewTarget {
   public final ImageView imageView;

   /**
    * view goes to the superclass, and imageView is the one that receives the circular drawable.
    */
   public CircleBitmapTarget(final ImageView view, final ImageView imageView) {
      super(view);
      this.imageView = imageView;
   }

   @Override
   protected final void setResource(final Bitmap resource) {
      this.applyBitmap(resource);
   }

   public final void applyBitmap(Bitmap bitmap) {
      Resources resources = this.imageView.getContext().getResources();
      RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(resources, bitmap);
      // Circular also centres the bitmap and sets the corner radius to half the shorter side,
      // using integer division. For example, a 200x120 bitmap gives 60.
      drawable.setCircular(true);
      this.imageView.setImageDrawable(drawable);
   }
}
