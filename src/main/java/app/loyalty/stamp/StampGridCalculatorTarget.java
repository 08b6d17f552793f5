package app.loyalty.stamp;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Sets up the grid with a stamp count derived from the unscaled bitmap itself.
 */
public final class StampGridCalculatorTarget extends k3.c_2 {

    public final LoyaltyStampViewSimple view;
    public final String imageUrl;

    public StampGridCalculatorTarget(LoyaltyStampViewSimple stampView, String imageUrl) {
        super();
        this.view = stampView;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void k(Drawable drawable) {
        ul.b_2.a.b("load cleared for: %s", this.imageUrl);
    }

    /*
Image is loaded here
 */
    @Override
    public final void d(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        Exception exception;
        LoyaltyStampViewSimple view = this.view;
        try {
            ul.b_2.a.b("loyaltyStampViewGridCalculator - onResourceReady()");
            // If counting or setupGrid throws, the exception is only logged and the grid is not
            // set up.
            view.setupGrid(LoyaltyStampViewSimple.calculateStampCount(bitmap), bitmap.getWidth(), bitmap.getHeight());
        } catch (Exception e) {
            exception = e;
            ul.b_2.a.d(exception, "Exception when getting bitmap");
        }
    }
}
