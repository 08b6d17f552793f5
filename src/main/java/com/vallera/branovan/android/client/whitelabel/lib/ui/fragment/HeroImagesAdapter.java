/*
 * Feeds a RecyclerView grid of hero images, folding every image with a negative order into one
 * carousel row at position 0 and giving the rest one row each. The constructor applies a style,
 * which builds heroImageBinder and then, through updateBinder, chooses heroBinder: the style
 * binder, or a binder built without items or mode when the list is empty. Row count, view types,
 * holder creation and binding all read heroBinder. The carousel row keeps its inner pager,
 * adapter, cached image list and auto-scroll controller on that binder so later binds can reuse
 * them.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayoutMediator;
import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.utils.HeroImageAdapter;
import com.vallera.branovan.android.client.whitelabel.lib.utils.HeroImageUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.HeroPagerController;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.model.HeroImage;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.optin.BaseHeroBinder;
import app.optin.ImageCarouselViewHolder;
import app.optin.EmptyHeroViewHolder;
import app.optin.HeroImageBinder;
import com.vallera.branovan.android.client.whitelabel.lib.utils.FullSizeViewHolder;
import app.optin.HeroImageGridViewHolder;
import app.optin.WebViewTileViewHolder;
import app.optin.BaseViewHolder;
import app.support.MultiHolder;
import timber.log.Timber;

public final class HeroImagesAdapter extends RecyclerView.Adapter {

    public final Context context;

    /**
     * Weak so the adapter does not keep the hosting fragment alive; applyStyle and updateBinder
     * build new binders only while it is present.
     */
    public final WeakReference fragmentRef;

    public final LayoutInflater inflater;

    /**
     * Holds the caller's list without copying; the same list is handed to every style binder.
     */
    public final List items;

    /**
     * Weak as well; onBindViewHolder reads it on every bind and passes null onward once the
     * listener is collected.
     */
    public final WeakReference listenerRef;

    /**
     * Shared with every binder this adapter builds.
     */
    public final MultiHolder holder;

    /**
     * Binder in use; null until updateBinder runs, and getItemCount reports 0 rows while it is
     * null.
     */
    public BaseHeroBinder heroBinder;

    /**
     * Binder for the current style, kept when heroBinder switches to the empty-list binder so
     * updateBinder can return to it once items appear.
     */
    public HeroImageBinder heroImageBinder;

    /**
     * Parameterized constructor.
     *
     * @param context  the calling context
     * @param items    the items to display
     * @param style    the style
     * @param listener the click listener
     * @param fragment the hosting fragment
     * @param holder   the Data bind object
     */
    public HeroImagesAdapter(WhiteLabelMainActivity context, final List items, HeroStyle style, HeroImageClickListener listener, HeroImagesFragment fragment, MultiHolder holder) {

        this.context = context;
        this.listenerRef = new WeakReference<>(listener);
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.fragmentRef = new WeakReference<>(fragment);
        this.holder = holder;

        // Runs last because applyStyle reads fragmentRef, items, inflater, holder and context.
        applyStyle(style);
        // no stable ids
        setHasStableIds(false);
    }

    // View type for a position: 11 top, 12 item, 13 top with image, 14 item with image
    @Override
    public final int getItemViewType(int position) {
        // Assumes heroBinder is a HeroImageBinder; its mode decides between the fixed empty screen
        // and per-row types.
        HeroImageBinder binder = (HeroImageBinder) heroBinder;
        int styleType = binder.mode;
        int viewType = 0;
        switch (styleType) {
            // Style type 3 returns 0 for every position; onCreateViewHolder() then inflates the empty screen
            // whatever the view type.
            case 3:
                break;
            default: {
                List images = binder.heroImages;
                try {
                    // With no images every row is type 11.
                    if (images.size() == 0) {
                        Timber.w("Hero restore, defaulting to item view type top as no hero images during refresh",
                                new Object[0]);
                        viewType = 11;
                        break;
                    }
                    // The first row is 13 or 11 depending only on whether the first image has a
                    // URL that names an image (a web tile has a page URL).
                    if (position == 0) {
                        if (CommonUtils.isImageUrl(((HeroImage) images.get(position)).getImageUrl())) {
                            viewType = 13;
                            break;
                        }
                        viewType = 11;
                        break;
                    }
                    ArrayList heroImages = HeroImageUtils.pendingLoads;
                    // carousel images have a negative order and share the first row
                    Iterator iterator = images.iterator();
                    // Counts images with negative order, wherever they sit in the list.
                    int carouselCount = 0;
                    while (iterator.hasNext()) {
                        if (((HeroImage) iterator.next()).getOrder().intValue() < 0) {
                            carouselCount++;
                        }
                    }
                    // Maps the row to a list index assuming the carousel images come first: with 2
                    // carousel images row 1 maps to index 2 and row 2 to index 3; without any, row
                    // and index match.
                    int index = carouselCount > 0 ? carouselCount - 1 + position : position;
                    // An index past the end gives a null image and so type 12.
                    HeroImage image = index < images.size() ? (HeroImage) images.get(index) : null;
                    if (image != null && CommonUtils.isImageUrl(image.getImageUrl())) {
                        viewType = 14;
                        break;
                    }
                } catch (Exception e) {
                    // Any exception is logged and the row falls back to type 12.
                    Timber.e(e, "Failed to get item view type", new Object[0]);
                }
                // Reached for rows whose image is missing or whose URL is not an image URL.
                viewType = 12;
                break;
            }
        }
        return viewType;
    }

    // Item count
    @Override
    public final int getItemCount() {
        int count;
        if (heroBinder != null && items != null) {
            // Mode 3 always shows a single row.
            if (((HeroImageBinder) heroBinder).mode == 3) {
                count = 1;
            } else {
                count = items.size();
                int carouselCount = HeroImageUtils.filterNegativeOrder(items).size();
                // all carousel images share one row
                if (carouselCount != 0) {
                    // Worked example: 5 items with 2 carousel images give 5 - 2 + 1 = 4 rows; 3
                    // items that are all carousel images give 1.
                    count = count == 1 || count == carouselCount ? 1 : count - carouselCount + 1;
                }
            }
        } else {
            // No binder or no list yields no rows, so the RecyclerView requests no views.
            count = 0;
        }
        Timber.d("adapter item count: %s", new Object[]{count});
        return count;
    }

    public final void updateBinder() {
        // An empty list swaps in a binder built without items or mode, given the app's user agent
        // as subtitle.
        if (items.isEmpty() && fragmentRef.get() != null) {
            String subtitle = ((HeroImagesFragment) fragmentRef.get()).getApp().getUserAgent();
            heroBinder = new HeroImageBinder((HeroImagesFragment) fragmentRef.get(), inflater, this, holder, context, subtitle);
        } else {

            // Reached with a non-empty list, or with an empty one once the fragment is gone.
            heroBinder = heroImageBinder;
        }
        GridLayoutManager layoutManager = ((HeroImagesFragment) fragmentRef.get()).layoutManager;
        if (layoutManager != null) {
            // A new span size lookup bound to this adapter replaces the old one on every binder
            // change.
            layoutManager.setSpanSizeLookup(new HeroImageSpanSizeLookup(this));
        }
    }

    /**
     * Builds the binder for the given style and refreshes the current binder.
     *
     * @param style the new style to apply
     */
    public final void applyStyle(final HeroStyle style) {
        // Without a style or a live fragment nothing changes, neither heroImageBinder nor
        // heroBinder.
        if (style != null && fragmentRef.get() != null) {
            String subtitle1 = ((HeroImagesFragment) fragmentRef.get()).getApp().getUserAgent();
            // Maps the style's ordinal to a binder type: 0→5, 1→2, 2→0, 3→1, 4→4. Reordering the
            // HeroStyle constants changes this mapping. Any other ordinal keeps the previous
            // heroImageBinder.
            switch (style.ordinal()) {
                case 0:
                    heroImageBinder = new HeroImageBinder((HeroImagesFragment) fragmentRef.get(), inflater, this, holder, context, subtitle1, items, 5);
                    break;
                case 1:
                    heroImageBinder = new HeroImageBinder((HeroImagesFragment) fragmentRef.get(), inflater, this, holder, context, subtitle1, items, 2);
                    break;
                case 2:
                    heroImageBinder = new HeroImageBinder((HeroImagesFragment) fragmentRef.get(), inflater, this, holder, context, subtitle1, items, 0);
                    break;
                case 3:
                    heroImageBinder = new HeroImageBinder((HeroImagesFragment) fragmentRef.get(), inflater, this, holder, context, subtitle1, items, 1);
                    break;
                case 4:
                    heroImageBinder = new HeroImageBinder((HeroImagesFragment) fragmentRef.get(), inflater, this, holder, context, subtitle1, items, 4);
                    break;
            }
            Timber.d("New configured style! %s", new Object[]{heroImageBinder});
            // Re-chooses heroBinder, so the new style binder takes effect unless the list is
            // empty.
            updateBinder();
        }
    }

    // Creates a view holder
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HeroImageBinder binder = (HeroImageBinder) heroBinder;
        LayoutInflater binderInflater = binder.inflater;
        BaseViewHolder viewHolder;
        if (binder.mode == 3) {
            viewHolder = new EmptyHeroViewHolder(binderInflater.inflate(R.layout.empty_hero_screen, null));
        } else if (viewType == 11) {
            // A top row without an image URL becomes the carousel when any item has negative
            // order, otherwise a web-view tile.
            if (HeroImageUtils.hasNegativeOrder(items)) {
                viewHolder = new ImageCarouselViewHolder(binderInflater.inflate(R.layout.image_carousel, null));
            } else {
                viewHolder = new WebViewTileViewHolder(WhiteLabelViewUtils.inflateHeroWebViewItem(binderInflater, parent));
            }
        } else if (viewType == 13) {
            // A top row with an image URL likewise becomes the carousel when any carousel image
            // exists, otherwise a grid image.
            if (HeroImageUtils.hasNegativeOrder(items)) {
                viewHolder = new ImageCarouselViewHolder(binderInflater.inflate(R.layout.image_carousel, null));
            } else {
                viewHolder = new HeroImageGridViewHolder(binderInflater.inflate(R.layout.fragment_heroimages_item, null));
            }
        } else if (viewType == 12) {
            // Types 11 and 12 are tiles without an image URL, which the binder shows as web tiles.
            viewHolder = new WebViewTileViewHolder(WhiteLabelViewUtils.inflateHeroWebViewItem(binderInflater, parent));
        } else {
            // Type 14 and any other value get the grid image layout.
            viewHolder = new HeroImageGridViewHolder(binderInflater.inflate(R.layout.fragment_heroimages_item, null));
        }
        return viewHolder;
    }


    // Binds a view holder
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
        BaseViewHolder viewHolder = (BaseViewHolder) baseViewHolder;
        BaseHeroBinder binder = heroBinder;
        // May be null once the listener has been collected; it is passed on as is.
        View.OnClickListener listener = (View.OnClickListener) listenerRef.get();
        List items = this.items;
        // Decides the whole layout of the bind: with carousel images, row 0 is the carousel and
        // other rows see only the non-negative-order images.
        boolean hasCarousel = HeroImageUtils.hasNegativeOrder(items);
        if (hasCarousel) {
            if (position == 0) {
                // the first row holds the carousel of all carousel images
                MultiHolder multiHolder = binder.config;
                try {
                    // Assumes onCreateViewHolder() created a CarouselViewHolder for row 0. Any failure in this
                    // block is logged and the row is left as it is.
                    ImageCarouselViewHolder carouselHolder = (ImageCarouselViewHolder) viewHolder;
                    ArrayList heroes = HeroImageUtils.filterNegativeOrder(items);
                    // The window service gives the default display used to size the carousel.
                    Display defaultDisplay = ((WindowManager) binder.inflater.getContext().getSystemService("window"))
                            .getDefaultDisplay();
                    DisplayMetrics metrics = binder.measureDisplay(defaultDisplay);
                    // Height comes from the configured aspect ratio for this display, width is the
                    // full display width in pixels.
                    int height = (int) WhiteLabelViewUtils.getPixelsPerUnit(multiHolder.getConfigurationOrDefault().getAspectRatio(),
                            defaultDisplay);
                    int widthPixels = metrics.widthPixels;
                    ViewPager2 carouselPager = carouselHolder.carouselViewPager;
                    // Stored on the binder so later binds and the auto-scroll controller use the
                    // same pager.
                    binder.viewPager = carouselPager;
                    if (carouselPager != null) {
                        carouselPager.getLayoutParams().height = height;
                        binder.viewPager.getLayoutParams().width = widthPixels;
                    }
                    HeroImageAdapter carouselAdapter = binder.insetsHelper;
                    Reference binderFragmentRef = binder.hostRef;
                    ArrayList shownImages = binder.cachedItems;
                    boolean adapterChanged;
                    // First bind: builds the inner adapter over a fresh copy of the carousel
                    // images, but only when the binder's host fragment and the pager both exist.
                    if (carouselAdapter == null) {
                        if (binderFragmentRef.get() == null || binder.viewPager == null) {
                            adapterChanged = false;
                        } else {
                            shownImages.clear();
                            if (!heroes.isEmpty()) {
                                shownImages.addAll(heroes);
                            }
                            binder.insetsHelper = new HeroImageAdapter(binder.context,
                                    (HeroImagesFragment) binderFragmentRef.get(), shownImages, height, widthPixels,
                                    listener, binder.urlPrefix, binder.config);
                            binder.viewPager.setAdapter(binder.insetsHelper);
                            // The page indicator is attached only when there is more than one
                            // carousel page.
                            if (binder.insetsHelper.getItemCount() > 1) {
                                new TabLayoutMediator(carouselHolder.pageIndicator, binder.viewPager, new app.callbacks3.CallbackHandler(25)).attach();
                            }
                            adapterChanged = true;
                        }
                    } else if (heroes.equals(shownImages) || binder.viewPager == null) {
                        adapterChanged = false;
                    } else {
                        shownImages.clear();
                        if (!heroes.isEmpty()) {
                            shownImages.addAll(heroes);
                        }
                        binder.insetsHelper = new HeroImageAdapter(binder.context,
                                (HeroImagesFragment) binderFragmentRef.get(), shownImages, height, widthPixels,
                                listener, binder.urlPrefix, binder.config);
                        binder.viewPager.setAdapter(binder.insetsHelper);
                        if (binder.insetsHelper.getItemCount() > 1) {
                            new TabLayoutMediator(carouselHolder.pageIndicator, binder.viewPager, new app.callbacks3.CallbackHandler(25)).attach();
                        }
                        adapterChanged = true;
                    }
                    // The auto-scroll controller is built when none exists yet or the adapter was
                    // replaced, with its interval read from resources in milliseconds.
                    if (binder.imageHelper == null || adapterChanged) {
                        int interval = binder.context.getResources().getInteger(R.integer.hero_1fullsize_scroll_interval_ms);
                        binder.imageHelper = new HeroPagerController(binder.viewPager, binder.insetsHelper, interval);
                    }
                    // Each carousel image updates the content description of the same row view.
                    for (HeroImage image : (ArrayList<HeroImage>) heroes) {
                        HeroImageUtils.updateContentDescription(image, viewHolder.itemView, multiHolder);
                    }
                } catch (Exception e) {
                    Timber.w(e, "Exception while setting up viewholder", new Object[0]);
                }
            } else {
                // Non-carousel rows bind against only the images with order zero or more; the row
                // position is passed unchanged with hasCarousel set.
                ArrayList list = new ArrayList<>();
                for (HeroImage image : (List<HeroImage>) items) {
                    if (image.getOrder().intValue() >= 0) {
                        list.add(image);
                    }
                }
                binder.bindViewHolder(viewHolder, position, list, listener, hasCarousel);
            }
        } else {
            // Without carousel images the full list is bound by row position.
            binder.bindViewHolder(viewHolder, position, items, listener, hasCarousel);
        }
    }

    // Item id
    @Override
    public final long getItemId(int position) {
        // Matches setHasStableIds(false): no row has an id.
        return RecyclerView.NO_ID;
    }

}
