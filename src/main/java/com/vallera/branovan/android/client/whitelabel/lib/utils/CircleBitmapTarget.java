package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.widget.ImageView;

import drawable.RoundBitmapDrawable;
import imaging.ViewBitmapTarget;

/**
 * Shows a loaded bitmap cropped to a circle.
 */
public final class CircleBitmapTarget extends ViewBitmapTarget {
   public final ImageView imageView;

   /**
    * view goes to the superclass, and imageView is the one that receives the circular drawable.
    */
   public CircleBitmapTarget(final ImageView view, final ImageView imageView) {
      super(view, 0);
      this.imageView = imageView;
   }

   @Override
   public final void applyResource(final Object resource) {
      this.applyBitmap((Bitmap) resource);
   }

   public final void applyBitmap(Bitmap bitmap) {
      Resources resources = this.imageView.getContext().getResources();
      RoundBitmapDrawable drawable = new RoundBitmapDrawable(resources, bitmap);
      drawable.circular = true;
      drawable.applyGravity = true;
      BitmapShader shader = drawable.shader;
      Paint paint = drawable.paint;
      // The radius is half the shorter side, using integer division. For example, a 200x120 bitmap
      // gives 60.
      drawable.cornerRadius = Math.min(drawable.bitmapHeight, drawable.bitmapWidth) / 2;
      // The shader must be on the paint before invalidating, so the next draw paints the bitmap.
      paint.setShader(shader);
      drawable.invalidateSelf();
      this.imageView.setImageDrawable(drawable);
   }
}
