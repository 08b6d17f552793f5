/*
 * Glide target that works out the stamp grid from the loaded image itself. The bitmap goes to
 * calculateStampCount, and the resulting count plus the bitmap's width and height are passed to
 * the view's setupGrid. Clearing the load only logs it.
 */
package app.loyalty.stamp;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import timber.log.Timber;

public final class StampGridCalculatorTarget extends CustomTarget {

    public final LoyaltyStampViewSimple view;
    public final String imageUrl;

    public StampGridCalculatorTarget(LoyaltyStampViewSimple stampView, String imageUrl) {
        super();
        this.view = stampView;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        Timber.d("load cleared for: %s", this.imageUrl);
    }

    /*
Image is loaded here
 */
    @Override
    public final void onResourceReady(Object obj, Transition transition) {
        Bitmap bitmap = (Bitmap) obj;
        Exception exception;
        LoyaltyStampViewSimple view = this.view;
        try {
            Timber.d("loyaltyStampViewGridCalculator - onResourceReady()");
            // Any exception from counting or grid setup is logged and swallowed, so a failed
            // calculation leaves the view without a new grid instead of escaping the load
            // callback.
            view.setupGrid(LoyaltyStampViewSimple.calculateStampCount(bitmap), bitmap.getWidth(), bitmap.getHeight());
        } catch (Exception e) {
            exception = e;
            Timber.e(exception, "Exception when getting bitmap");
        }
    }
}
