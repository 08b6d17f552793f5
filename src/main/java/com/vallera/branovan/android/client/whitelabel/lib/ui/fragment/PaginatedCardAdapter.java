/*
 * Feeds a RecyclerView with cards for the Displayable items of a PagingListFragment.
 * onCreateViewHolder inflates the card layout for view type 1 and an empty-list layout otherwise.
 * onBindViewHolder wraps the row's item in a CardBinder and clears every view the holder may have
 * shown before. It then fills image, name, description, address, distance and validity text
 * according to whether the item is an offer, a loyalty scheme, a site or something else. The
 * fragment is held weakly and must still be added before a row is bound, and card taps and reward
 * button taps go back through that reference.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppVersionUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CardBinder;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CardHolder;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeResolver;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.Offer;
import com.vallera.branovan.android.sdk.model.Site;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

import listeners.RewardClickListener;
import logging.LogHolder;
import app.dispatch.PayloadDispatcher;

public final class PaginatedCardAdapter extends RecyclerView.Adapter {
    public boolean loading;
    /**
     * Rows in display order; getItemCount and binding read it directly, while PagingListFragment
     * copies it before scanning for a key.
     */
    public final ArrayList<Displayable> items;
    /**
     * Held weakly so the adapter does not keep a destroyed fragment alive; binding skips the row
     * when the reference has been cleared or the fragment is no longer added.
     */
    public final WeakReference<PagingListFragment> fragmentRef;

    public PaginatedCardAdapter(PagingListFragment fragment) {
        LogHolder.logger.info("initializing base paging adapter...", new Object[0]);
        this.items = new ArrayList<>();
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Displayable data;
        LogHolder.logger.debug("Binding view for position: %s", new Object[]{Integer.valueOf(position)});
        // Only view type 1 rows are cards; any other type is the empty placeholder and gets
        // nothing bound.
        if (getItemViewType(position) == 1) {
            PagingListFragment fragment = this.fragmentRef.get();
            if (fragment != null && fragment.isAdded()) {
                Displayable create;
                data = (Displayable) this.items.get(position);
                LogHolder.logger.debug("Displayable for binding: %s", new Object[]{data});
                CardHolder cardHolder = (CardHolder) holder;
                // The binder works on a new Displayable built from the same item, while the
                // original data still supplies the click target, transition key and reward check.
                if (data != null) {
                    create = Displayable.create(data.item);
                } else {
                    create = null;
                }
                boolean isBaseFragment = BaseFragment.class.isAssignableFrom(fragment.getClass());
                boolean fragmentActivityIsNull = fragment.getActivity() == null;
                // The binder needs a BaseFragment that still has an activity; otherwise the row is
                // only logged, and a recycled holder keeps whatever content it last showed.
                boolean isViewPopulatorInitialised = isBaseFragment && !fragmentActivityIsNull;
                if (!isViewPopulatorInitialised) {
                    LogHolder.logger.warn("Cannot initialize branovan resource displayable view populator, isBaseFragment: " + isBaseFragment + " fragmentClass: " + fragment.getClass().getName() + " isFragmentActivityNull:" + fragmentActivityIsNull);
                }
                // binder stays null when either check fails, which skips the whole fill below.
                CardBinder binder = null;
                if (isViewPopulatorInitialised && create != null) {
                    binder = new CardBinder(cardHolder, create, fragment);
                }
                // Every text field is cleared and hidden and each optional view reset before
                // filling, because holders are recycled and a previous item's content would
                // otherwise remain wherever the new item has no value.
                if (binder != null) {
                    CardHolder card = binder.holder;
                    TextView nameText = card.nameText;
                    nameText.setText(null);
                    nameText.setVisibility(View.GONE);
                    TextView captionText = card.captionText;
                    captionText.setText(null);
                    captionText.setVisibility(View.GONE);
                    TextView labelText = card.labelText;
                    labelText.setText(null);
                    labelText.setVisibility(View.GONE);
                    TextView descriptionText = card.descriptionText;
                    descriptionText.setText(null);
                    descriptionText.setVisibility(View.GONE);
                    View overlayView = card.overlayView;
                    card.resetView(overlayView);
                    TextView addressText = card.addressText;
                    addressText.setText(null);
                    addressText.setVisibility(View.GONE);
                    TextView summaryText = card.summaryText;
                    summaryText.setText(null);
                    summaryText.setVisibility(View.GONE);
                    TextView distanceText = card.distanceText;
                    distanceText.setText(null);
                    distanceText.setVisibility(View.GONE);
                    nameText.setText(null);
                    nameText.setVisibility(View.GONE);
                    TextView footerText = card.footerText;
                    footerText.setText(null);
                    footerText.setVisibility(View.GONE);
                    TextView noteText = card.noteText;
                    noteText.setText(null);
                    noteText.setVisibility(View.GONE);
                    TextView statusText = card.statusText;
                    statusText.setText(null);
                    statusText.setVisibility(View.GONE);
                    TextView endDateText = card.endDateText;
                    endDateText.setText(null);
                    endDateText.setVisibility(View.GONE);
                    card.resetView(card.iconView);
                    card.resetView(card.logoView);
                    card.resetView(card.ratingView);
                    card.resetView(card.tagView);
                    card.resetView(card.rewardButton);
                    card.resetView(card.shareButton);
                    card.resetView(card.saveButton);
                    card.resetView(card.optInView);
                    TextView endDateLabel = card.endDateLabel;
                    card.resetView(endDateLabel);
                    card.resetView(card.menuButton);
                    card.resetView(card.moreButton);
                    ImageView imageView = card.imageView;
                    // Image and overlay are the only views forced visible; the rest reappear only
                    // if the steps below give them content.
                    imageView.setVisibility(View.VISIBLE);
                    overlayView.setVisibility(View.VISIBLE);
                    ThemeResolver palette = PayloadDispatcher.getThemeHolder(imageView.getContext());
                    ThemeColor cardBase = ThemeColor.cardBase;
                    // The theme's card base colour fills the image area while a picture loads or
                    // when the item has none.
                    imageView.setBackgroundColor(palette.getColor(cardBase));
                    Fragment hostFragment = (Fragment) binder.fragmentRef.get();
                    WhiteLabelApplication app = binder.application;
                    WindowManager windowManager = (WindowManager) app.getSystemService("window");
                    Point size = new Point();
                    windowManager.getDefaultDisplay().getSize(size);
                    // Image height follows the configured aspect ratio applied to the screen width
                    // minus the list padding on both sides. For example, a 1080 px screen with 16
                    // px padding and ratio 2.0 gives (1080 − 32) / 2.0 = 524 px.
                    int width = size.x;
                    if (hostFragment != null) {
                        width = (int) (width - hostFragment.getResources().getDimension(R.dimen.list_padding) * 2.0f);
                    }
                    double aspectPixelsHeight = width / app.dataStore.getConfigurationOrDefault().getAspectRatio();
                    LogHolder.logger.debug("AspectPixelsHeight: " + aspectPixelsHeight);
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    // The height is applied only when the view already has layout params, and the
                    // int cast drops any fractional part.
                    if (layoutParams != null) {
                        layoutParams.height = (int) aspectPixelsHeight;
                    }
                    // The one stored site nearest the last known location is the fallback, and an
                    // item carrying its own site overrides it below.
                    ArrayList nearest = (ArrayList) create.getDisplayables(1, app.dataStore.getSites(), app.getLastKnownLocation());
                    Site site;
                    if (!nearest.isEmpty()) {
                        site = ((Displayable) nearest.get(0)).getSite2();
                    } else {
                        site = null;
                    }
                    Site ownSite = create.site;
                    if (ownSite != null) {
                        site = ownSite;
                    }
                    String name = create.getName();
                    String distance = CommonUtils.formatDistanceFromApp(app, create.getLocation2());
                    // Produces the distance, a space, then the unit. When formatDistanceFromApp returns
                    // null, null is passed on so the distance field is cleared.
                    String distanceLabel = distance != null
                            ? android.support.v4.media.b_2.n(distance, " ").append(CommonUtils.formatDistanceUnits(app)).toString()
                            : null;
                    Resources resources = app.getResources();
                    // Each branch sets image URI, address, description and end date; the name
                    // taken from the item is kept except for sites.
                    boolean isOffer = create.isOffer();
                    Object item = create.item;
                    String address;
                    String endDate;
                    String imageUri;
                    String description;
                    if (isOffer) {
                        Offer offer = (Offer) item;
                        imageUri = offer.getImageUri();
                        // An offer with no resolved site gets an empty address string.
                        if (site != null) {
                            address = CardBinder.getSiteFieldText(site, resources.getStringArray(R.array.CardAddressFields));
                        } else {
                            address = "";
                        }
                        description = offer.getDescription();
                        Date end = offer.getEnd();
                        if (end != null) {
                            // Only an offer's end date feeds its validity text.
                            endDate = CardBinder.getValidityText(app, end);
                        } else {
                            endDate = null;
                        }
                    } else if (create.isLoyaltyScheme()) {
                        LoyaltyScheme scheme = (LoyaltyScheme) item;
                        // Loyalty schemes use their card image URL as the card picture.
                        imageUri = scheme.getCardImageUrl();
                        description = scheme.getDescription();
                        // A saved scheme gets opt-in set up here, but only while the host fragment
                        // is still attached.
                        if (create.isSaved() && hostFragment != null && hostFragment.isAdded()) {
                            LogHolder.logger.debug("Setting up opt in for saved item");
                            binder.setupOptIn(hostFragment);
                            LogHolder.logger.debug("Set up opt in for saved item");
                        }
                        address = CardBinder.getSiteFieldText(site, resources.getStringArray(R.array.CardAddressFields));
                        Date end = scheme.getEnd();
                        Date expiryDate = scheme.getExpiryDate();
                        // The scheme's end date takes precedence over its expiry date; with
                        // neither, no validity text is produced.
                        endDate = end != null ? CardBinder.getValidityText(app, end)
                                : expiryDate != null ? CardBinder.getValidityText(app, expiryDate) : null;
                    } else {
                        // Sites take image and address from the resolved site and show no name;
                        // any other kind gets no image, empty text and no end date.
                        if (create.isSite()) {
                            imageUri = site.getImageUrl();
                            address = CardBinder.getSiteFieldText(site, resources.getStringArray(R.array.CardAddressFields));
                            name = null;
                            description = "";
                        } else {
                            imageUri = null;
                            address = "";
                            description = "";
                        }
                        endDate = null;
                    }
                    try {
                        // A null or empty URI skips loading, leaving the card base background in
                        // view.
                        if (imageUri != null && !imageUri.equals("")) {
                            // GIFs load through the application context. All others go
                            // through the host fragment and are skipped when it is gone.
                            if (CommonUtils.isGifUrl(imageUri)) {
                                // The URL gets the unit width appended, then is wrapped with the
                                // app's user agent before loading.
                                CommonUtils.loadImageWithDefaults(imageView.getContext().getApplicationContext(),
                                        CommonUtils.createUrlWithUserAgent(app.getUserAgent(), CommonUtils.appendUnitWidth(imageUri)), imageView);
                            } else if (hostFragment != null) {
                                CommonUtils.loadImageIntoFragment(hostFragment,
                                        CommonUtils.createUrlWithUserAgent(app.getUserAgent(), CommonUtils.appendUnitWidth(imageUri)), imageView);
                                LogHolder.logger.info("SAMQ: GOT HERE");
                            }
                        }
                    } catch (Exception ex) {
                        LogHolder.logger.error(ex, "Exception thrown while trying to load displayable image", new Object[0]);
                    }
                    CardView cardView = card.cardView;
                    // Translucent card backgrounds get no elevation shadow
                    boolean translucent = Color.alpha(PayloadDispatcher.getThemeHolder(cardView.getContext()).getColor(cardBase)) < 255;
                    // With an aspect ratio of 1.0 or less (a square or taller image), the text
                    // block moves from below the image to align with its bottom edge. In that case
                    // the elevation is kept even when the background is translucent.
                    if (app.dataStore.getConfigurationOrDefault().getAspectRatio() <= 1.0) {
                        View textContainer = card.textContainer;
                        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) textContainer.getLayoutParams();
                        containerParams.removeRule(RelativeLayout.BELOW);
                        containerParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.card_resource_iv);
                        textContainer.setLayoutParams(containerParams);
                        translucent = false;
                    }
                    if (translucent) {
                        cardView.setCardElevation(0.0f);
                    }
                    // Each computed value is handed to setTextOrHide for its field; for sites the
                    // name passed is null.
                    WhiteLabelViewUtils.setTextOrHide(card.nameText, name, true);
                    WhiteLabelViewUtils.setTextOrHide(descriptionText, description, true);
                    WhiteLabelViewUtils.setTextOrHide(addressText, address, true);
                    WhiteLabelViewUtils.setTextOrHide(distanceText, distanceLabel, true);
                    WhiteLabelViewUtils.setTextOrHide(endDateText, endDate, true);
                    // The end-date label keeps its layout text and is passed on only when an end
                    // date exists; otherwise null is passed.
                    WhiteLabelViewUtils.setTextOrHide(endDateLabel,
                            endDate != null ? endDateLabel.getText().toString() : null, true);
                    Displayable bound = binder.card;
                    // Opt-in is set up for every non-site item while the host fragment is
                    // attached.
                    if (!bound.isSite() && hostFragment != null && hostFragment.isAdded()) {
                        binder.setupOptIn(hostFragment);
                    }
                    // Adverts show their image without the overlay.
                    if (bound.isAdvert()) {
                        overlayView.setVisibility(View.GONE);
                    }

                    // The click listener gets the weak fragment reference and the original item
                    // rather than the rebuilt copy.
                    androidx.appcompat.widget.c_2 listener = new androidx.appcompat.widget.c_2(this.fragmentRef, data, 3);
                    binder.holder.itemView.setOnClickListener(listener);
                    // The description is cleared and hidden after the fields are filled, so no
                    // card shows it.
                    binder.holder.descriptionText.setVisibility(View.GONE);
                    binder.holder.descriptionText.setText(null);
                    // Appending the position keeps transition names distinct when one key occurs
                    // at several positions; for example, key "A" at position 3 gives "A3".
                    String transitionName = data.getKey() + position;
                    // Transition names only exist from API level 21.
                    if (AppVersionUtils.isLollipopOrLater()) {
                        binder.holder.imageView.setTransitionName(transitionName);
                    } else {
                        LogHolder.logger.warn("Cannot set transition name as API level below lollipop", new Object[0]);
                    }
                    // Only reward offers get a reward button listener; it receives this adapter,
                    // the fragment, the original item and the card root view found by id.
                    if (data.isOffer() && ((Offer) data.item).isRewardOffer()) {
                        RewardClickListener rewardListener = new RewardClickListener(this, fragment, data, holder.itemView.findViewById(R.id.card_resource));
                        binder.holder.rewardButton.setOnClickListener(rewardListener);
                    }
                }
            }
        }
        LogHolder.logger.debug("Bound view for position: %s", new Object[]{Integer.valueOf(position)});
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View targetView;
        // Type 1 gets a card holder; every other type gets the empty-list layout in a plain
        // holder.
        if (viewType == 1) {
            targetView = layoutInflater.inflate(R.layout.card_resource, parent, false);
            holder = new CardHolder(targetView);
        } else {
            targetView = layoutInflater.inflate(R.layout.fragment_base_paging_list_empty, parent, false);
            holder = new app.optin.SimpleViewHolder(targetView);
        }
        return holder;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {}

    @Override
    public final int getItemCount() {
        // Rows match the items one to one; the fragment's separate empty view covers the no-items
        // case.
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return getItemCount() == 0 ? 0 : 1; // View type 0 will show the no content message
    }
}
