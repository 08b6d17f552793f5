// Part of the stand-in for Google Play services' map renderer (see CreatorImpl): what a
// BitmapDescriptor stands for here, a bitmap, a drawable resource, or the default pin in a hue.
package stubs.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public final class MarkerIcon {

    public final android.graphics.Bitmap bitmap;
    public final int resourceId;
    public final float hue;

    MarkerIcon(android.graphics.Bitmap bitmap, int resourceId, float hue) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
        this.hue = hue;
    }

    Drawable drawable(Context context) {
        if (bitmap != null) {
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        if (resourceId != 0) {
            return context.getDrawable(resourceId);
        }
        // The default pin: a dot in the marker's hue (0 is red, as on the real map).
        GradientDrawable pin = new GradientDrawable();
        pin.setShape(GradientDrawable.OVAL);
        pin.setColor(Color.HSVToColor(new float[] {hue, 0.8f, 0.9f}));
        pin.setStroke(Math.round(context.getResources().getDisplayMetrics().density), Color.WHITE);
        int size = Math.round(20 * context.getResources().getDisplayMetrics().density);
        pin.setSize(size, size);
        return pin;
    }
}
