package app.loyalty.stamp;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.LoyaltyDetailFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.ExpandableHeightGridView;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import timber.log.Timber;

/**
 * Stamp card of a loyalty scheme (the detail screen's stamps row): a grid of stamps over
 * LoyaltyStampGridAdapter. The grid's layout waits for the scheme's stamp image: its stamps per
 * row give the columns (-1 = a single stamp, 0 or less = count them from the unscaled image).
 * The caller fills {@link #stamps} and notifies {@link #adapter}.
 */
public final class LoyaltyStampViewSimple {
    public WeakReference<Fragment> fragmentRef;
    public final WeakReference<StampActionHandler> actionHandler;
    public final LoyaltyScheme stamp;
    public final ArrayList<LoyaltyStamp> stamps = new ArrayList<LoyaltyStamp>();
    public final boolean singleStampMode;
    public final GridView stampsView;
    public final LoyaltyStampGridAdapter adapter;

    public LoyaltyStampViewSimple(LayoutInflater inflater, LoyaltyScheme scheme, LoyaltyDetailFragment fragment) {
        this.fragmentRef = new WeakReference<Fragment>(fragment);
        this.actionHandler = new WeakReference<StampActionHandler>(fragment);
        this.stamp = scheme;
        this.singleStampMode = scheme.getStampsPerRow() == -1;
        // A full-height grid: inside the detail's list a plain GridView would measure one row only.
        ExpandableHeightGridView grid = new ExpandableHeightGridView(inflater.getContext(), null);
        grid.setExpanded(true);
        this.stampsView = grid;
        this.stampsView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.stampsView.setNumColumns(1);
        this.adapter = new LoyaltyStampGridAdapter(inflater, this.stamps, this, true, this.singleStampMode, 0, 0);
        this.stampsView.setAdapter(this.adapter);
        String imageUrl = scheme.getStampImageUrl();
        if (imageUrl != null && fragment != null) {
            StampGridCalculatorTarget calculator = new StampGridCalculatorTarget(this, imageUrl);
            StampGridResourceTarget target = new StampGridResourceTarget(scheme.getStampsPerRow(), this, imageUrl, fragment, fragment, calculator);
            Glide.with(fragment).asBitmap().load(CommonUtils.createUrlWithUserAgent(fragment.getApp().getUserAgent(), imageUrl)).into(target);
        }
    }

    /**
     * Lays the grid out with {@code count} columns for a stamp image of {@code width} x
     * {@code height} pixels, then shows the stamps. On a single-stamp card the adapter's stamp
     * width and height are the collected and total stamps (the image segment shown).
     */
    public void setupGrid(int count, int width, int height) {
        int columns = Math.max(1, count);
        Timber.d("Setting up stamp grid: %d columns, image %dx%d", columns, width, height);
        this.stampsView.setNumColumns(this.singleStampMode ? 1 : columns);
        this.adapter.setImageWidth(width / columns);
        this.adapter.setImageHeight(height);
        this.adapter.setScale(columns);
        if (this.singleStampMode) {
            int collected = 0;
            for (LoyaltyStamp loyaltyStamp : this.stamps) {
                if (loyaltyStamp.collected) {
                    collected++;
                }
            }
            this.adapter.stampWidth = collected;
            this.adapter.setStampHeight(this.stamps.size());
        } else {
            this.adapter.stampWidth = width / columns;
            this.adapter.setStampHeight(height);
        }
        this.adapter.setStampsLoaded(true);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Stamps in an unscaled stamp strip: the image holds square stamps side by side, so the count
     * is its width over its height (at least 1).
     */
    public static int calculateStampCount(Bitmap bitmap) {
        if (bitmap == null || bitmap.getHeight() <= 0) {
            return 1;
        }
        return Math.max(1, Math.round((float) bitmap.getWidth() / bitmap.getHeight()));
    }
}
