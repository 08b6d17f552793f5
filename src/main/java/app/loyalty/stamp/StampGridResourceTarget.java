/*
 * Glide target for the first image load of a stamp grid, whose outcome depends on the stamp count
 * given at construction. A positive count sets the grid up directly from the bitmap's size, and -1
 * forces a single stamp. Any other value starts a second load of the same image into the detail
 * fragment, and the calculator target then derives the count from the pixels.
 */
package app.loyalty.stamp;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.BaseFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.LoyaltyDetailFragment;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import timber.log.Timber;

public final class StampGridResourceTarget extends CustomTarget {
    public final int stampCount;
    public final LoyaltyStampViewSimple view;
    public final String imageUrl;
    public final BaseFragment gridCalculator;
    public final BaseFragment context;
    public final StampGridCalculatorTarget callback;

    public StampGridResourceTarget(int stampCount, LoyaltyStampViewSimple stampView, String imageUrl,
            LoyaltyDetailFragment detailFragment, BaseFragment fragment, StampGridCalculatorTarget calculatorTarget) {
        super();
        this.stampCount = stampCount;
        this.view = stampView;
        this.imageUrl = imageUrl;
        this.gridCalculator = detailFragment;
        this.context = fragment;
        this.callback = calculatorTarget;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        Timber.d("load cleared for drawable %s", this.view.stamp.getStampImageUrl());
    }

    /*
    Image is loaded in here
     */
    @Override
    public final void onResourceReady(Object obj, Transition transition) {
        Bitmap bitmap = (Bitmap) obj;
        Timber.Tree logger = Timber.asTree();
        String str = this.imageUrl;
        try {
            int i = this.stampCount;
            LoyaltyStampViewSimple view = this.view;
            // For example, a count of 8 with a 400 by 200 bitmap calls setupGrid(8, 400, 200), and
            // no further load happens.
            if (i > 0) {
                view.setupGrid(i, bitmap.getWidth(), bitmap.getHeight());
            } else if (i == -1) {
                view.setupGrid(1, bitmap.getWidth(), bitmap.getHeight());
            } else {
                logger.d("LoyaltyStampViewSimple constructor() - loading image now into grid calculator, url : %s scheme name: %s", str, view.stamp.getName());
                // The second load asks for the unscaled image and sends the app's user agent, with
                // the calculator target as its callback; the bitmap from this first load is not
                // reused.
                String noScaleUrl = CommonUtils.appendNoScale(this.imageUrl);
                GlideUrl createUrlWithUserAgent = CommonUtils.createUrlWithUserAgent(this.context.getApp().getUserAgent(), noScaleUrl);
                CommonUtils.startFragmentImageLoad(gridCalculator, createUrlWithUserAgent, this.callback);
            }
        } catch (Exception e) {
            logger.e(e, "In constructor - Exception when getting bitmap");
        }
        // Logged after the try block, so it appears whether or not an exception was caught.
        logger.d("In constructor - onResourceReady");
    }
}
