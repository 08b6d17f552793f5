/*
 * Shared base for hero tile binders. The constructor stores the host fragment weakly, along with
 * the inflater, configuration, context and URL prefix. It then measures the default display into
 * screenWidth and imageHeight, which subclasses read when they size tiles in bindViewHolder. The
 * static applyBackground colours a grid tile's container from the image's settings.
 */
package app.optin;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager2.widget.ViewPager2;

import app.support.MultiHolder;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.HeroImagesFragment;
import com.vallera.branovan.android.client.whitelabel.lib.utils.HeroImageAdapter;
import com.vallera.branovan.android.client.whitelabel.lib.utils.HeroPagerController;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ScreenWidthPercent;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.model.HeroImageSettings;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply bindViewHolder. The fields are public so subclass binding code can read the
 * measured sizes and shared references directly.
 */
public abstract class BaseHeroBinder {
    public final ArrayList cachedItems;

    public final List heroImages;

    /**
     * Held weakly so the binder does not keep the fragment alive. get() can return null at any
     * time, so readers must check it and fall back to a context.
     */
    public final WeakReference hostRef;

    public final LayoutInflater inflater;

    public final MultiHolder config;

    public final Context context;

    /**
     * HeroImageBinder passes this as the first argument to CommonUtils.createUrlWithUserAgent for
     * every image URL it loads.
     */
    public final String urlPrefix;

    public HeroPagerController imageHelper;

    public HeroImageAdapter insetsHelper;

    /**
     * Set by measureDisplay. Without a border it comes from WhiteLabelViewUtils.getPixelsPerUnit.
     * With a border it is the reduced screenWidth divided by the aspect ratio.
     */
    public int imageHeight;

    /**
     * Display width in pixels, minus twice the border width when the home screen border is
     * enabled.
     */
    public int screenWidth;

    public ViewPager2 viewPager;

    /**
     * Binds one recycled holder for an adapter position. The list supplies the items, the listener
     * is attached to clickable tiles, and the flag changes index and sizing in the subclass.
     */
    public abstract void bindViewHolder(
            BaseViewHolder holderParam,
            int i,
            List list,
            View.OnClickListener clickedItem,
            boolean flagNumber);


    public BaseHeroBinder(HeroImagesFragment hostFragment,
                          LayoutInflater inflater,
                          RecyclerView.Adapter recyclerView,
                          MultiHolder activityAndConfiguration,
                          Context context,
                          String listAction, List heroImages) {
        this.hostRef = new WeakReference(hostFragment);
        this.inflater = inflater;
        new WeakReference(recyclerView);
        this.config = activityAndConfiguration;
        this.context = context;
        this.urlPrefix = listAction;
        // config and context are assigned above this line because measureDisplay reads both. If no
        // window service is returned, screenWidth and imageHeight keep their default of 0.
        Object systemService = this.inflater.getContext().getSystemService("window");

        if (systemService != null) {
            this.measureDisplay(((WindowManager) systemService).getDefaultDisplay());
        }
        this.heroImages = heroImages;
        cachedItems = new ArrayList();
    }

    /**
     * Fills a DisplayMetrics from the display, derives the sizes and returns the metrics.
     */
    public final DisplayMetrics measureDisplay(final Display display) {
        final DisplayMetrics metric = new DisplayMetrics();

        display.getMetrics(metric);
        MultiHolder config = this.config;

        double ratio = config.getConfigurationOrDefault().getAspectRatio();
        this.imageHeight = (int) WhiteLabelViewUtils.getPixelsPerUnit(ratio, display);

        this.screenWidth = metric.widthPixels;

        double screenwidthPercent = config.getConfigurationOrDefault().getHomeScreenBorder();
        ScreenWidthPercent screenWidthPercent = new ScreenWidthPercent(this.context, screenwidthPercent);

        if (screenWidthPercent.getEnabled()) {
            // The border is removed from both sides. Example: widthPixels 1080 with a border width
            // of 20 gives 1080 - 40 = 1040.
            this.screenWidth -= (int) (screenWidthPercent.getWidth() * 2.0D);
            ratio = config.getConfigurationOrDefault().getAspectRatio();
            // Recomputed from the reduced width, using double division truncated to int. With
            // width 1040 and ratio 2.0 this gives 520. A ratio of 0 or below yields 0 instead of
            // dividing.
            this.imageHeight = ratio > (double) 0 ? (int) (this.screenWidth / ratio) : 0;
        }
        return metric;
    }

    /**
     * Static so any binder can call it with a grid holder and the image's settings.
     */
    public static void applyBackground(HeroImageGridViewHolder viewHolder, HeroImageSettings settings) {
        View view = viewHolder.gridItemContainer;
        // A null settings object or a null or empty colour string falls back to 0, which is fully
        // transparent. This clears any colour left from a previous bind of a recycled view.
        if (settings == null || settings.getBackgroundColour() == null || settings.getBackgroundColour().isEmpty()) {
            view.setBackgroundColor(0);
        } else {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            // Callers in HeroImageBinder run inside a try block that logs it.
            view.setBackgroundColor(Color.parseColor(settings.getBackgroundColour()));
        }
    }
}
