/*
 * Binds recycled hero tiles using one of six branches, chosen by the mode fixed at construction.
 * bindViewHolder finds the HeroImage for a position and fills one of two holders. An image grid
 * holder gets its image view sized from imageHeight and a unit- or half-width URL, loaded through
 * the host fragment while it is alive, otherwise through the inflater's context. A web view holder
 * gets its web view sized from screenWidth and imageHeight, and tile content is loaded only while
 * the fragment is attached. Mode 3 ignores the list and shows a loading drawable. Each branch
 * catches and logs its own exceptions.
 */
package app.optin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.widget.k2_2;
import androidx.fragment.app.Fragment;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.HeroImagesFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.AspectRatioPointedImageView;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppVersionUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.HeroImageUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.SmartTileClient;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.model.HeroImage;

import app.support.MultiHolder;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.Reference;
import java.util.Collections;
import java.util.List;
import timber.log.Timber;

/**
 * All state comes from BaseHeroBinder. The only added field is the mode that selects the binding
 * branch.
 */
public final class HeroImageBinder extends BaseHeroBinder {
    /**
     * Final, so one binder instance always uses one layout. The values 0, 1, 2, 3 and 4 have their
     * own switch cases, and any other value takes the default branch.
     */
    public final int mode;

    /**
     * Uses an empty image list and fixes mode 3, the loading-placeholder branch, which never reads
     * the list.
     */
    public HeroImageBinder(HeroImagesFragment hostFragment, LayoutInflater inflater, RecyclerView.Adapter recyclerView, MultiHolder activityAndConfiguration, Context context, String listAction) {
        super(hostFragment, inflater, recyclerView, activityAndConfiguration, context, listAction, Collections.emptyList());
        this.mode = 3;
    }

    /**
     * The int parameter becomes the mode and so decides which switch branch bindViewHolder runs.
     */
    public HeroImageBinder(HeroImagesFragment hostFragment, LayoutInflater inflater, RecyclerView.Adapter recyclerView, MultiHolder activityAndConfiguration, Context context, String listAction, List heroImage, int overload) {
        super(hostFragment, inflater, recyclerView, activityAndConfiguration, context, listAction, heroImage);
        this.mode = overload;
    }

    /**
     * The adapter must create holders that match the mode and item type: EmptyHeroViewHolder for
     * mode 3, HeroImageGridViewHolder for image URLs and WebViewTileViewHolder otherwise. A
     * mismatched cast throws inside the try block and is only logged.
     */
    @Override
    public final void bindViewHolder(BaseViewHolder holder, int position, List heroImageList, View.OnClickListener onClickListener, boolean show) {
        BaseViewHolder baseViewHolder = holder;
        List list = heroImageList;
        Reference weakRef = this.hostRef;
        int overload = this.mode;
        Context localContext = this.context;
        LayoutInflater inflater = this.inflater;
        String listAction = this.urlPrefix;
        MultiHolder activityAndConfiguration = this.config;

        // Each case returns on its own, so no branch falls through into the next.
        switch (overload) {
            // Mode 0: the first unshifted position is a full-size tile, and every other tile is
            // half height.
            case 0:
                int realposition = position;
                // When show is true the list index is one less than the position. For example,
                // position 3 reads list item 2. The unshifted position still decides the tile size
                // below.
                if (show) {
                    realposition--;
                }
                try {
                    HeroImage item = null;
                    // An index at or beyond the list size leaves item null, so nothing is bound.
                    if (realposition < list.size()) {
                        list.size();
                        item = (HeroImage) list.get(realposition);
                    }
                    if (item != null) {
                        // Image URLs use the grid holder. Any other URL is treated as web content
                        // and uses the web view holder.
                        if (CommonUtils.isImageUrl(item.getImageUrl())) {
                            HeroImageGridViewHolder gridViewHolder = (HeroImageGridViewHolder) baseViewHolder;
                            View lithomorphicIcon = gridViewHolder.gridItemContainer;
                            AspectRatioPointedImageView imageView = gridViewHolder.imageView;
                            WhiteLabelViewUtils.setupHeroDrawers(imageView, item);
                            // The listener is attached only when one is given. A recycled
                            // container keeps whatever listener it had before.
                            if (onClickListener != null) {
                                lithomorphicIcon.setOnClickListener(onClickListener);
                            }
                            String optimizedImageUrl;
                            // Example with imageHeight 520: when show is true, height 260 with a
                            // half-width URL; position 0 without show, 520 with a unit-width URL;
                            // any other position, 260 with a half-width URL.
                            if (show) {
                                imageView.getLayoutParams().height = this.imageHeight / 2;
                                optimizedImageUrl = CommonUtils.appendHalfWidth(item.getImageUrl());
                            } else if (position == 0) {
                                imageView.getLayoutParams().height = this.imageHeight;
                                optimizedImageUrl = CommonUtils.appendUnitWidth(item.getImageUrl());
                            } else {
                                imageView.getLayoutParams().height = this.imageHeight / 2;
                                optimizedImageUrl = CommonUtils.appendHalfWidth(item.getImageUrl());
                            }
                            HeroImageUtils.updateContentDescription(item, imageView, activityAndConfiguration);
                            imageView.setVisibility(View.VISIBLE);
                            // Loads through the fragment while it is still reachable, otherwise
                            // through the inflater's context, so a cleared weak reference still
                            // gets the image loaded.
                            if (weakRef.get() != null) {
                                CommonUtils.loadImageIntoFragment((Fragment) weakRef.get(), CommonUtils.createUrlWithUserAgent(listAction, optimizedImageUrl), imageView);
                            } else {
                                CommonUtils.loadImageFromContext(inflater.getContext(), CommonUtils.createUrlWithUserAgent(listAction, optimizedImageUrl), imageView);
                            }
                            gridViewHolder.scheduleRefresh();
                            // The bound item is stored as the container's tag so code holding the
                            // view can recover it.
                            lithomorphicIcon.setTag(item);
                            // Runs last. If parseColor throws here, the image load has already
                            // been started.
                            applyBackground(gridViewHolder, item.getSettings());
                        } else {
                            WebViewTileViewHolder webViewHolder = (WebViewTileViewHolder) baseViewHolder;
                            View root = webViewHolder.webViewContainer;
                            WebView webView = webViewHolder.webView;
                            ImageView tileImageView = webViewHolder.placeholderImage;
                            // The fragment passed here can be null once the weak reference is
                            // cleared.
                            WhiteLabelViewUtils.bindHeroVerification((HeroImagesFragment) weakRef.get(), item, webViewHolder.verificationView);
                            // A null web view skips all web tile setup, leaving only the
                            // verification view bound.
                            if (webView != null) {
                                webView.setOnTouchListener(new k2_2(this, 4));
                                if (show) {
                                    // Example with screenWidth 1040 and imageHeight 520: shifted
                                    // or non-first tiles are 520 by 260, and position 0 without
                                    // show is 1040 by 520.
                                    webView.getLayoutParams().width = this.screenWidth / 2;
                                    webView.getLayoutParams().height = this.imageHeight / 2;
                                } else if (position == 0) {
                                    webView.getLayoutParams().width = this.screenWidth;
                                    webView.getLayoutParams().height = this.imageHeight;
                                } else {
                                    webView.getLayoutParams().width = this.screenWidth / 2;
                                    webView.getLayoutParams().height = this.imageHeight / 2;
                                }
                                // The placeholder image copies the web view's size so both fill
                                // the same box.
                                tileImageView.getLayoutParams().width = webView.getLayoutParams().width;
                                tileImageView.getLayoutParams().height = webView.getLayoutParams().height;
                                webView.setBackgroundColor(0);
                                Fragment fragment = (Fragment) weakRef.get();
                                // Tile content loads only while the fragment is attached, since
                                // getActivity returns null otherwise.
                                if (fragment != null && fragment.isAdded()) {
                                    HeroImageUtils.loadHeroImageTile(AppVersionUtils.getWhiteLabelApp(fragment.getActivity()), webView, item);
                                }
                                HeroImageUtils.updateContentDescription(item, webView, activityAndConfiguration);
                                // In this mode the web view is left INVISIBLE: it keeps its
                                // layout space but is not drawn. The other modes set it VISIBLE.
                                webView.setVisibility(View.INVISIBLE);
                                root.setTag(item);
                                // A fresh client is built on every bind with the item's URL and
                                // the placeholder image. Its cache load is called before it is set
                                // on the web view.
                                SmartTileClient webViewClient = new SmartTileClient(localContext, item.getImageUrl(), tileImageView);
                                webViewClient.loadCoverFromCache();
                                webView.setWebViewClient(webViewClient);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception leaves the holder partly bound and is only logged, so binding
                    // of other positions continues.
                    Timber.w(e, "Exception while setting up viewholder", new Object[0]);
                }
                return;
            // Mode 1: the index shift, URL choice and web view widths match mode 0, but every tile
            // uses the full imageHeight.
            case 1:
                int realitemPosition = position;
                if (show) {
                    realitemPosition--;
                }
                try {
                    HeroImage item = null;
                    if (realitemPosition < list.size()) {
                        list.size();
                        item = (HeroImage) list.get(realitemPosition);
                    }
                    if (item != null) {
                        if (CommonUtils.isImageUrl(item.getImageUrl())) {
                            HeroImageGridViewHolder gridViewHolder = (HeroImageGridViewHolder) baseViewHolder;
                            View o = gridViewHolder.gridItemContainer;
                            AspectRatioPointedImageView imageView = gridViewHolder.imageView;
                            WhiteLabelViewUtils.setupHeroDrawers(imageView, item);
                            if (onClickListener != null) {
                                o.setOnClickListener(onClickListener);
                            }
                            String optimizedImageUrl;
                            if (show) {
                                // With imageHeight 520, every branch gives 520. Only the URL still
                                // switches between half width and unit width.
                                imageView.getLayoutParams().height = this.imageHeight;
                                optimizedImageUrl = CommonUtils.appendHalfWidth(item.getImageUrl());
                            } else if (position == 0) {
                                imageView.getLayoutParams().height = this.imageHeight;
                                optimizedImageUrl = CommonUtils.appendUnitWidth(item.getImageUrl());
                            } else {
                                imageView.getLayoutParams().height = this.imageHeight;
                                optimizedImageUrl = CommonUtils.appendHalfWidth(item.getImageUrl());
                            }
                            HeroImageUtils.updateContentDescription(item, imageView, activityAndConfiguration);
                            imageView.setVisibility(View.VISIBLE);
                            if (weakRef.get() != null) {
                                CommonUtils.loadImageIntoFragment((Fragment) weakRef.get(), CommonUtils.createUrlWithUserAgent(listAction, optimizedImageUrl), imageView);
                            } else {
                                CommonUtils.loadImageFromContext(inflater.getContext(), CommonUtils.createUrlWithUserAgent(listAction, optimizedImageUrl), imageView);
                            }
                            gridViewHolder.scheduleRefresh();
                            o.setTag(item);
                            applyBackground(gridViewHolder, item.getSettings());
                        } else {
                            WebViewTileViewHolder webViewHolder = (WebViewTileViewHolder) baseViewHolder;
                            View root = webViewHolder.webViewContainer;
                            WebView webView = webViewHolder.webView;
                            WhiteLabelViewUtils.bindHeroVerification((HeroImagesFragment) weakRef.get(), item, webViewHolder.verificationView);
                            ImageView imageView = webViewHolder.placeholderImage;
                            // Mode 1 is the only branch that explicitly makes the placeholder
                            // image visible.
                            imageView.setVisibility(View.VISIBLE);
                            if (webView != null) {
                                webView.setOnTouchListener(new k2_2(this, 5));
                                // Widths match mode 0, so a non-first tile with screenWidth 1040
                                // is 520 by 520.
                                if (show) {
                                    webView.getLayoutParams().width = this.screenWidth / 2;
                                    webView.getLayoutParams().height = this.imageHeight;
                                } else if (position == 0) {
                                    webView.getLayoutParams().width = this.screenWidth;
                                    webView.getLayoutParams().height = this.imageHeight;
                                } else {
                                    webView.getLayoutParams().width = this.screenWidth / 2;
                                    webView.getLayoutParams().height = this.imageHeight;
                                }
                                imageView.getLayoutParams().width = webView.getLayoutParams().width;
                                imageView.getLayoutParams().height = webView.getLayoutParams().height;
                                webView.setBackgroundColor(0);
                                Fragment fragment = (Fragment) weakRef.get();
                                if (fragment != null && fragment.isAdded()) {
                                    item.getImageUrl();
                                    HeroImageUtils.loadHeroImageTile(AppVersionUtils.getWhiteLabelApp(fragment.getActivity()), webView, item);
                                }
                                HeroImageUtils.updateContentDescription(item, webView, activityAndConfiguration);
                                // Unlike mode 0, the web view is shown here.
                                webView.setVisibility(View.VISIBLE);
                                SmartTileClient webViewClient = new SmartTileClient(localContext, item.getImageUrl(), imageView);
                                webViewClient.loadCoverFromCache();
                                webView.setWebViewClient(webViewClient);
                                root.setTag(item);
                            }
                        }
                    }
                } catch (Exception e) {
                    Timber.w(e, "Exception while setting up viewholder", new Object[0]);
                }
                return;
            // Mode 2: a staggered pattern where every third raw position is a full-size tile.
            case 2:
                int staggeredPosition = position;
                if (show) {
                    // The shift only changes which item is read. For example, with show true,
                    // position 3 reads item 2 but is still full size because 3 % 3 == 0.
                    staggeredPosition--;
                }
                try {
                    HeroImage item = null;
                    if (staggeredPosition < list.size()) {
                        list.size();
                        item = (HeroImage) list.get(staggeredPosition);
                    }
                    if (item != null) {
                        if (CommonUtils.isImageUrl(item.getImageUrl())) {
                            HeroImageGridViewHolder gridViewHolder = (HeroImageGridViewHolder) baseViewHolder;
                            View o = gridViewHolder.gridItemContainer;
                            AspectRatioPointedImageView imageView = gridViewHolder.imageView;
                            WhiteLabelViewUtils.setupHeroDrawers(imageView, item);
                            if (onClickListener != null) {
                                o.setOnClickListener(onClickListener);
                            }
                            String optimizedImageUrl;
                            // Positions 0, 3, 6 and so on get the full imageHeight and a
                            // unit-width URL. Positions such as 1, 2, 4 and 5 get half height and
                            // a half-width URL.
                            if (position % 3 == 0) {
                                imageView.getLayoutParams().height = this.imageHeight;
                                optimizedImageUrl = CommonUtils.appendUnitWidth(item.getImageUrl());
                            } else {
                                imageView.getLayoutParams().height = this.imageHeight / 2;
                                optimizedImageUrl = CommonUtils.appendHalfWidth(item.getImageUrl());
                            }
                            HeroImageUtils.updateContentDescription(item, imageView, activityAndConfiguration);
                            imageView.setVisibility(View.VISIBLE);
                            if (weakRef.get() != null) {
                                CommonUtils.loadImageIntoFragment((Fragment) weakRef.get(), CommonUtils.createUrlWithUserAgent(listAction, optimizedImageUrl), imageView);
                            } else {
                                CommonUtils.loadImageFromContext(inflater.getContext(), CommonUtils.createUrlWithUserAgent(listAction, optimizedImageUrl), imageView);
                            }
                            gridViewHolder.scheduleRefresh();
                            o.setTag(item);
                            applyBackground(gridViewHolder, item.getSettings());
                        } else {
                            WebViewTileViewHolder webViewHolder = (WebViewTileViewHolder) baseViewHolder;
                            View root = webViewHolder.webViewContainer;
                            WebView webView = webViewHolder.webView;
                            WhiteLabelViewUtils.bindHeroVerification((HeroImagesFragment) weakRef.get(), item, webViewHolder.verificationView);
                            if (webView != null) {
                                webView.setOnTouchListener(new k2_2(this, 6));
                                // The same pattern applies to web tiles. In this mode the
                                // placeholder is not sized and no SmartTileClient is set, so the
                                // web view keeps any client it already had.
                                if (position % 3 == 0) {
                                    webView.getLayoutParams().width = this.screenWidth;
                                    webView.getLayoutParams().height = this.imageHeight;
                                } else {
                                    webView.getLayoutParams().width = this.screenWidth / 2;
                                    webView.getLayoutParams().height = this.imageHeight / 2;
                                }
                                webView.setBackgroundColor(0);
                                Fragment fragment = (Fragment) weakRef.get();
                                if (fragment != null && fragment.isAdded()) {
                                    HeroImageUtils.loadHeroImageTile(AppVersionUtils.getWhiteLabelApp(fragment.getActivity()), webView, item);
                                }
                                HeroImageUtils.updateContentDescription(item, webView, activityAndConfiguration);
                                webView.setVisibility(View.VISIBLE);
                                root.setTag(item);
                            }
                        }
                    }
                } catch (Exception e) {
                    Timber.w(e, "Exception while setting up viewholder", new Object[0]);
                }
                return;
            // Mode 3: the position, list, listener and flag are ignored. Only the loading drawable
            // is shown in an EmptyHeroViewHolder.
            case 3:
                try {
                    ImageView heroImageView = ((EmptyHeroViewHolder) baseViewHolder).heroImageView;
                    if (heroImageView != null) {
                        // Prefers the fragment-bound load. Without a fragment it builds request
                        // options from the context's resources, and without a context either it
                        // only logs a warning.
                        if (weakRef.get() != null) {
                            CommonUtils.loadResourceIntoFragment((Fragment) weakRef.get(), R.drawable.homescreen_loading_icon, heroImageView);
                        } else {
                            if (localContext != null) {
                                CommonUtils.loadResourceImage(CommonUtils.buildGlideRequestOptions(localContext.getResources()), localContext, R.drawable.homescreen_loading_icon, heroImageView);
                            } else {
                                Timber.w("Could not load image with int resourceId", new Object[0]);
                            }
                        }
                    }
                } catch (Exception e) {
                    Timber.w(e, "Exception while setting up viewholder", new Object[0]);
                }
                return;
            // Mode 4: every tile is half width at the full height, whatever its position.
            case 4:
                int index2 = position;
                if (show) {
                    index2--;
                }
                try {
                    HeroImage heroImage = null;
                    if (index2 < list.size()) {
                        list.size();
                        heroImage = (HeroImage) list.get(index2);
                    }
                    if (heroImage != null) {
                        if (CommonUtils.isImageUrl(heroImage.getImageUrl())) {
                            HeroImageGridViewHolder item = (HeroImageGridViewHolder) baseViewHolder;
                            View gridContainer = item.gridItemContainer;
                            AspectRatioPointedImageView view = item.imageView;
                            WhiteLabelViewUtils.setupHeroDrawers(view, heroImage);
                            if (onClickListener != null) {
                                gridContainer.setOnClickListener(onClickListener);
                            }
                            // The half-width URL is used for all positions, including 0.
                            String appendLoadParams = CommonUtils.appendHalfWidth(heroImage.getImageUrl());
                            view.getLayoutParams().height = this.imageHeight;
                            HeroImageUtils.updateContentDescription(heroImage, view, activityAndConfiguration);
                            view.setVisibility(View.VISIBLE);
                            if (weakRef.get() != null) {
                                CommonUtils.loadImageIntoFragment((Fragment) weakRef.get(), CommonUtils.createUrlWithUserAgent(listAction, appendLoadParams), view);
                            } else {
                                CommonUtils.loadImageFromContext(inflater.getContext(), CommonUtils.createUrlWithUserAgent(listAction, appendLoadParams), view);
                            }
                            item.scheduleRefresh();
                            gridContainer.setTag(heroImage);
                            applyBackground(item, heroImage.getSettings());
                        } else {
                            WebViewTileViewHolder item = (WebViewTileViewHolder) baseViewHolder;
                            View root = item.webViewContainer;
                            WebView webView = item.webView;
                            ImageView tileImageView = item.placeholderImage;
                            WhiteLabelViewUtils.bindHeroVerification((HeroImagesFragment) weakRef.get(), heroImage, item.verificationView);
                            if (webView != null) {
                                webView.setOnTouchListener(new k2_2(this, 7));
                                // Example with screenWidth 1040 and imageHeight 520: every web
                                // tile is 520 by 520.
                                webView.getLayoutParams().width = this.screenWidth / 2;
                                webView.getLayoutParams().height = this.imageHeight;
                                tileImageView.getLayoutParams().width = webView.getLayoutParams().width;
                                tileImageView.getLayoutParams().height = webView.getLayoutParams().height;
                                webView.setBackgroundColor(0);
                                HeroImageUtils.updateContentDescription(heroImage, webView, activityAndConfiguration);
                                webView.setVisibility(View.VISIBLE);
                                // Here the web view is made visible before the fragment-gated
                                // content load, the reverse of the order in modes 0 to 2.
                                Fragment fragment = (Fragment) weakRef.get();
                                if (fragment != null && fragment.isAdded()) {
                                    HeroImageUtils.loadHeroImageTile(AppVersionUtils.getWhiteLabelApp(fragment.getActivity()), webView, heroImage);
                                }
                                SmartTileClient webViewClient = new SmartTileClient(localContext, heroImage.getImageUrl(), tileImageView);
                                webViewClient.loadCoverFromCache();
                                webView.setWebViewClient(webViewClient);
                                root.setTag(heroImage);
                            }
                        }
                    }
                } catch (Exception e) {
                    Timber.w(e, "Exception while setting up viewholder", new Object[0]);
                }
                return;
            // Any mode not listed above, for example 5, makes every tile a full-width, full-height
            // tile with a unit-width URL.
            default:
                int index3 = position;
                if (show) {
                    index3--;
                }
                try {
                    HeroImage heroImage = null;
                    if (index3 < list.size()) {
                        list.size();
                        heroImage = (HeroImage) list.get(index3);
                    }
                    if (heroImage != null) {
                        if (CommonUtils.isImageUrl(heroImage.getImageUrl())) {
                            HeroImageGridViewHolder item = (HeroImageGridViewHolder) baseViewHolder;
                            View lithomorphicIcon = item.gridItemContainer;
                            String appendLoadUnit;
                            AspectRatioPointedImageView imageView = item.imageView;
                            WhiteLabelViewUtils.setupHeroDrawers(imageView, heroImage);
                            if (onClickListener != null) {
                                lithomorphicIcon.setOnClickListener(onClickListener);
                            }
                            imageView.getLayoutParams().height = this.imageHeight;
                            appendLoadUnit = CommonUtils.appendUnitWidth(heroImage.getImageUrl());
                            HeroImageUtils.updateContentDescription(heroImage, imageView, activityAndConfiguration);
                            imageView.setVisibility(View.VISIBLE);
                            if (weakRef.get() != null) {
                                CommonUtils.loadImageIntoFragment((Fragment) weakRef.get(), CommonUtils.createUrlWithUserAgent(listAction, appendLoadUnit), imageView);
                            } else {
                                CommonUtils.loadImageFromContext(inflater.getContext(), CommonUtils.createUrlWithUserAgent(listAction, appendLoadUnit), imageView);
                            }
                            item.scheduleRefresh();
                            lithomorphicIcon.setTag(heroImage);
                            applyBackground(item, heroImage.getSettings());
                        } else {
                            WebViewTileViewHolder webViewHolder = (WebViewTileViewHolder) baseViewHolder;
                            View root = webViewHolder.webViewContainer;
                            WebView webView = webViewHolder.webView;
                            ImageView tileImageView = webViewHolder.placeholderImage;
                            WhiteLabelViewUtils.bindHeroVerification((HeroImagesFragment) weakRef.get(), heroImage, webViewHolder.verificationView);
                            if (webView != null) {
                                webView.setOnTouchListener(new k2_2(this, 8));
                                // Web tiles span the whole measured screenWidth at the full
                                // imageHeight.
                                webView.getLayoutParams().width = this.screenWidth;
                                webView.getLayoutParams().height = this.imageHeight;
                                tileImageView.getLayoutParams().width = webView.getLayoutParams().width;
                                tileImageView.getLayoutParams().height = webView.getLayoutParams().height;
                                webView.setBackgroundColor(0);
                                Fragment fragment = (Fragment) weakRef.get();
                                if (fragment != null && fragment.isAdded()) {
                                    HeroImageUtils.loadHeroImageTile(AppVersionUtils.getWhiteLabelApp(fragment.getActivity()), webView, heroImage);
                                }
                                HeroImageUtils.updateContentDescription(heroImage, webView, activityAndConfiguration);
                                webView.setVisibility(View.VISIBLE);
                                SmartTileClient webViewClient = new SmartTileClient(localContext, heroImage.getImageUrl(), tileImageView);
                                webViewClient.loadCoverFromCache();
                                webView.setWebViewClient(webViewClient);
                                root.setTag(heroImage);
                            }
                            // Only the web branch returns explicitly. The other paths reach the
                            // end of the switch, which ends the method just the same.
                            return;
                        }
                    }
                } catch (Exception e) {
                    // As in the other branches, a failure is logged and the holder keeps whatever
                    // was set before it.
                    Timber.w(e, "Exception while setting up viewholder", new Object[0]);
                }
        }
    }
}
