/*
 * Wallet screen that shows loyalty schemes as a paged carousel of reward cards and non-advert
 * offers as a RecyclerView list, with empty-state views when either set is missing. onCreate reads
 * display attributes, records login state and builds the listeners. onViewCreated binds and themes
 * the views, creates the offer adapter and calls refreshOffers, which re-reads the displayables,
 * splits them into rewardOffers and allOffers, rebuilds the carousel and chooses the empty states.
 * replaceOffer swaps one item by key, and appEventListener sits on the app data store only between
 * onResume and onPause.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.MultiHolder;
import com.mbplc.sizzlingapp.R;
import com.rd.PageIndicatorView;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WeakReferenceCallback;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.BannerView;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.ThemedButton;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.ThemedTextView;
import com.vallera.branovan.android.client.whitelabel.lib.utils.DisplayAttributes;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;

import androidx.core.content.ContextCompat;
import logging.LogHolder;
import app.flow.MainView;
import app.dispatch.PayloadDispatcher;
import touch.TouchDispatcher;
import app.optin.EmptyWalletView;
import app.optin.RewardCardView;
import app.optin.ViewCodeView;

import java.util.ArrayList;
import java.util.Objects;

public class WalletRewardFragment extends BaseFragment {

    public LinearLayout rewardEmpty;
    public RelativeLayout rewardButtonContainer;
    public ThemedTextView rewardTitle;
    public TextView rewardDescription;
    public HorizontalScrollView carouselScroll;
    public LinearLayout carouselContent;
    public PageIndicatorView pageIndicator;
    public ThemedButton showCodeButton;
    public ThemedButton moreInfoButton;
    public ImageView infoIcon;
    public ThemedTextView offersTitle;
    public ThemedTextView offersDescription;
    public RecyclerView offersList;
    public LinearLayout offersEmpty;
    public RelativeLayout offersSection;
    public RelativeLayout walletContainer;
    public GestureDetector gestureDetector;
    /**
     * Set only in onCreate and never reset here, so a login while the fragment lives does not
     * change the show-code button until onCreate runs again.
     */
    public boolean loggedIn;
    /**
     * One RewardCardView per loyalty scheme, in carousel order; the header and footer spacers are
     * not in it, so its size is the page count.
     */
    public ArrayList carouselItems;
    public int carouselPosition;
    public int carouselIndex;
    /**
     * Non-advert offers shown in the list; replaced by a new list on every splitOffers call.
     */
    public ArrayList rewardOffers;
    /**
     * Loyalty schemes shown in the carousel; also replaced on every splitOffers call.
     */
    public ArrayList allOffers;
    public ViewCodeView offerAdapter;
    public OfferAdapter offersAdapterView;
    public WeakReferenceCallback appEventListener;
    public LoyaltySchemeOptInHandler walletListener;
    public OfferIssueFragmentHandler dataListener;
    /**
     * Arguments key under which onCreate looks for the DisplayAttributes parcelable; its value is
     * the class name followed by .key.displayAttributes.
     */
    public static final String DISPLAY_ATTRIBUTES_KEY =
            WalletRewardFragment.class.getName().concat(".key.displayAttributes");

    public WalletRewardFragment() {
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        walletContainer = view.findViewById(R.id.wallet_container);
        rewardTitle = view.findViewById(R.id.wallet_reward_title);
        rewardDescription = view.findViewById(R.id.wallet_reward_description);
        carouselScroll = view.findViewById(R.id.wallet_reward_carousel);
        carouselContent = view.findViewById(R.id.wallet_reward_carousel_content);
        pageIndicator = view.findViewById(R.id.carousel_page_indicator);
        showCodeButton = view.findViewById(R.id.wallet_reward_show_code_button);
        moreInfoButton = view.findViewById(R.id.wallet_reward_more_info_button);
        infoIcon = view.findViewById(R.id.wallet_reward_info_icon);
        offersTitle = view.findViewById(R.id.wallet_offers_title);
        offersDescription = view.findViewById(R.id.wallet_offers_description);
        offersList = view.findViewById(R.id.wallet_offers_list);
        offersSection = view.findViewById(R.id.wallet_offers_section);
        offersEmpty = view.findViewById(R.id.wallet_offers_empty);
        rewardEmpty = view.findViewById(R.id.wallet_reward_empty);
        rewardButtonContainer = view.findViewById(R.id.wallet_reward_button_container);

        Context context = view.getContext();
        offerAdapter = new ViewCodeView(context, this);
        // This split must happen before the adapter is built below. Otherwise rewardOffers would
        // still be null when it is passed to OfferAdapter.
        final ArrayList displayable = CommonUtils.getSearchDisplayables(getApp());
        splitOffers(displayable);
        // Colours come from the theme holder for the title's context; the gray is a fixed colour
        // resource.
        final int themePrimary = PayloadDispatcher.getThemeHolder(rewardTitle.getContext()).getColor(ThemeColor.primary);
        final int themeBackground = PayloadDispatcher.getThemeHolder(rewardTitle.getContext()).getColor(ThemeColor.background);
        final int grayThemeColor = ContextCompat.getColor(rewardTitle.getContext(), R.color.mab_gray);
        final int buttonTextColor = PayloadDispatcher.getThemeHolder(rewardTitle.getContext()).getColor(ThemeColor.buttonText);
        rewardTitle.setTextColor(themePrimary);
        rewardDescription.setTextColor(grayThemeColor);
        pageIndicator.setSelectedColor(themePrimary);
        pageIndicator.setUnselectedColor(grayThemeColor);
        showCodeButton.setBackgroundColor(themePrimary);
        showCodeButton.setTextColor(buttonTextColor);
        moreInfoButton.setBackgroundColor(ContextCompat.getColor(moreInfoButton.getContext(), R.color.transparent));
        moreInfoButton.setTextColor(themePrimary);
        offersTitle.setTextColor(themePrimary);
        offersDescription.setTextColor(grayThemeColor);
        offersTitle.getViewTreeObserver().addOnGlobalLayoutListener(new AutoTextSizeLayoutListener(this));
        View view2 = this.getView();
        if (view2 != null) {
            view2.setBackgroundColor(themeBackground);
        }
        infoIcon.setImageResource(R.drawable.mab_info);
        infoIcon.setColorFilter(themePrimary);
        // The login state from onCreate picks the button action: kind 1 keeping the layout's text
        // when logged in, otherwise kind 0 with the start-earning text.
        if (loggedIn) {
            showCodeButton.setOnClickListener(new ActionClickListener3(this, 1));
        } else {
            showCodeButton.setText(CommonUtils.getLocalizedString(getContext(), (int) R.string.MAB_WALLET_START_EARNING));
            showCodeButton.setOnClickListener(new ActionClickListener3(this, 0));
        }
        moreInfoButton.setOnClickListener(new ActionClickListener3(this, 2));
        final RecyclerView recyclerView = offersList;
        final Context context2 = recyclerView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager((context2)));
        // The adapter starts with the list from the split above; refreshOffers later points it at
        // each new list.
        offersAdapterView = new OfferAdapter(rewardOffers, this, walletContainer);
        final OfferAdapter offersAdapter = offersAdapterView;
        offersList.setAdapter(offersAdapter);
        // Runs the first carousel build and empty-state pass now that every view field is bound.
        refreshOffers();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mab_wallet, container, false);
    }

    /**
     * Rebuilds everything from the current search displayables, so it can be called again whenever
     * the data changes; onViewCreated must have bound the views first.
     */
    public final void refreshOffers() {
        final ArrayList displayable = CommonUtils.getSearchDisplayables(getApp());
        splitOffers(displayable);
        // Old cards are removed and the list recreated, so repeated calls do not stack cards.
        carouselContent.removeAllViews();
        carouselItems = null;
        carouselItems = new ArrayList();
        // Empty header and footer views bracket the cards; once the first card is laid out, its
        // listener receives both spacers together with that card.
        View header = new View(getContext());
        View footer = new View(getContext());
        carouselContent.addView(header);
        ArrayList displayables = allOffers;
        for(Object item: displayables){
            RewardCardView rewardCardView = new RewardCardView(getContext(), this);
            rewardCardView.bindReward((Displayable) item);
            carouselContent.addView(rewardCardView);
            carouselItems.add(rewardCardView);
        }
        // The page count equals the number of cards: with 0 or 1 card the indicator is hidden, and
        // with 2 or more it shows.
        pageIndicator.setCount(carouselItems.size());
        pageIndicator.setVisibility(pageIndicator.getCount() < 2 ? View.GONE : View.VISIBLE);

        carouselContent.addView(footer);

        if(carouselItems != null && !carouselItems.isEmpty()){
            View view = (View) carouselItems.get(0);
            if(view != null){
                final View cardSetHeader = header;
                final View cardSetFooter = footer;
                view.getViewTreeObserver()

                        .addOnGlobalLayoutListener(new LayoutWidthListener(this, cardSetHeader, view, cardSetFooter));
            }
            // Two or more cards get touch handling and a PagerGestureListener for paging; a single
            // card instead gets a click listener on the carousel content, and no cards get
            // neither.
            if(carouselItems.size() > 1 ){
                carouselScroll.setOnTouchListener(new TouchDispatcher(this, 2));
                gestureDetector = new GestureDetector(getContext(), new PagerGestureListener(this));
            } else if(carouselItems.size() == 1){
                carouselContent.setOnClickListener(new ActionClickListener3(this, 3));
            }
        }
            Context context = getContext();
            Context context2 = context;
            // Login state is checked fresh here for the empty views, unlike loggedIn.
            boolean flag = getApp().getConsumer() != null;
            // Every view is first reset to its visible default and old empty views are removed, so
            // each call starts clean before the cases below hide parts again.
            rewardEmpty.removeAllViews();
            offersEmpty.removeAllViews();
            rewardEmpty.setVisibility(View.GONE);
            offersEmpty.setVisibility(View.GONE);
            carouselScroll.setVisibility(View.VISIBLE);
            rewardButtonContainer.setVisibility(View.VISIBLE);
            rewardTitle.setVisibility(View.VISIBLE);
            rewardDescription.setVisibility(View.VISIBLE);
            offersSection.setVisibility(View.VISIBLE);
            offersList.setVisibility(View.VISIBLE);
            // Both lists empty hides the whole reward area and the offer section and puts a type 3
            // empty view in rewardEmpty. Only offers empty puts type 1 in place of the list. Only
            // schemes empty puts type 2 in place of the carousel and buttons, while the title and
            // description stay.
            if(rewardOffers.isEmpty() && allOffers.isEmpty()){
                rewardEmpty.setVisibility(View.VISIBLE);
                carouselScroll.setVisibility(View.GONE);
                pageIndicator.setVisibility(View.GONE);
                rewardButtonContainer.setVisibility(View.GONE);
                rewardTitle.setVisibility(View.GONE);
                rewardDescription.setVisibility(View.GONE);
                offersSection.setVisibility(View.GONE);
                rewardEmpty.addView(new EmptyWalletView(context2, 3, flag, getAct()));
            } else if(rewardOffers.isEmpty()){
                offersEmpty.setVisibility(View.VISIBLE);
                offersList.setVisibility(View.GONE);
                offersEmpty.addView(new EmptyWalletView(context2, 1, flag, getAct()));
            } else if(allOffers.isEmpty()){
                rewardEmpty.setVisibility(View.VISIBLE);
                carouselScroll.setVisibility(View.GONE);
                pageIndicator.setVisibility(View.GONE);
                rewardButtonContainer.setVisibility(View.GONE);
                rewardEmpty.addView(new EmptyWalletView(context2, 2, flag, getAct()));
            }
            // splitOffers made new lists, so the adapter must be given rewardOffers again or it
            // would keep showing the old list.
            if(offersAdapterView != null){
                offersAdapterView.items = rewardOffers;
                offersAdapterView.notifyDataSetChanged();
            }
    }

    /**
     * Every element must be a non-null Displayable or the cast throws. Non-advert offers go to
     * rewardOffers, loyalty schemes to allOffers, and anything else is dropped, with input order
     * kept. For example an offer, an advert offer and a scheme give one offer and one scheme,
     * unless the advert also reports itself as a loyalty scheme.
     */
    public final void splitOffers(ArrayList items){
        allOffers = new ArrayList();
        rewardOffers = new ArrayList();

        for(Object displayable : items){
            if(((Displayable)displayable).isOffer() && (!((Displayable)displayable).isAdvert())){
                rewardOffers.add((Displayable) displayable);
            } else if(((Displayable) displayable).isLoyaltyScheme()){
                allOffers.add((Displayable) displayable);
            }
        }
    }

    /**
     * Replaces the first entry whose key equals the new item's key, where Objects.equals lets two
     * null keys match; with no match nothing changes. Items that are neither offers nor schemes
     * are ignored.
     */
    public final void replaceOffer(Displayable displayable){
        int i;
        if(displayable.isOffer()){
            for(i=0 ; i<rewardOffers.size(); i++){
                if(Objects.equals(((Displayable)rewardOffers.get(i)).getKey(), displayable.getKey())){
                    rewardOffers.set(i, displayable);
                    // The adapter is refreshed only once onViewCreated has built it.
                    if(offersAdapterView != null) {
                        offersAdapterView.items = rewardOffers;
                        offersAdapterView.notifyDataSetChanged();
                        offersAdapterView.notifyItemChanged(i);
                    }
                    return;
                }
            }
        } else if(displayable.isLoyaltyScheme()){
            for(i=0; i< allOffers.size(); i++){
                if(Objects.equals(((Displayable)allOffers.get(i)).getKey(), displayable.getKey())){
                    // The carousel cards are not rebound here, so a replaced scheme shows only
                    // after the next refreshOffers.
                    allOffers.set(i, displayable);
                    return;
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedState){
        super.onCreate(savedState);
        Object[] empty = new Object[0];
        LogHolder.logger.debug("onCreate()", empty);
        // The stored last detail key is cleared each time this fragment is created.
        getApp().prefs.setLastDetailKey(null);
        // Missing arguments and a missing entry both fall back to DisplayAttributes.allDisabled().
        final Bundle nonNull = CommonUtils.nonNullBundle(getArguments());
        final DisplayAttributes attribs = nonNull.getParcelable(DISPLAY_ATTRIBUTES_KEY);
        final DisplayAttributes defaults = DisplayAttributes.allDisabled();
        final DisplayAttributes newAtt = attribs == null ? defaults : attribs;
        displayAttributes = newAtt;
        WhiteLabelApplication app = getApp();
        if (app != null && app.getConsumer() != null) {
            loggedIn = true;
        }
        // Listeners are made here, before any view exists, so onResume and onPause always have
        // appEventListener to add and remove.
        appEventListener = new WeakReferenceCallback(this);
        walletListener = new LoyaltySchemeOptInHandler(this, this);
        dataListener = new OfferIssueFragmentHandler(this, this);
    }

    @Override
    public final void onDestroyView(){
        super.onDestroyView();
        // Drops the carousel listeners set in refreshOffers; carouselScroll and carouselContent
        // are bound together in onViewCreated, so checking one covers both.
        if (carouselScroll != null){
            carouselContent.setOnClickListener((View.OnClickListener) null);
            carouselScroll.setOnTouchListener((View.OnTouchListener) null);
        }
    }

    /**
     * Does nothing without an app, a root view or a banner_view. Otherwise it hands a holder of
     * the app and the MainView navigator, plus the banner, to a runnable that runs on the main
     * thread.
     */
    public final void updateBanner(){
        WhiteLabelApplication app = this.getApp();
        if(app != null){
            MultiHolder data = new MultiHolder(app, this.getNavigator(MainView.class));
            View view = this.getView();
            if (view != null){
                View bannerView = view.findViewById(R.id.banner_view);
                if( bannerView != null){
                    BannerView typedBanner = (BannerView)bannerView;
                    View animationTarget = (View) typedBanner;
                    WhiteLabelViewUtils.runOnMainThread((Runnable) (new androidx.emoji2.text.n_2(data, typedBanner, animationTarget, 12)));
                }
            }
        }
    }

    @Override
    public final void onResume(){
        super.onResume();
        updateBanner();
        if( this.getApp() != null){
            // Added here and removed in onPause, so the data store reaches this fragment only
            // while it is resumed.
            this.getApp().dataStore.addListener(appEventListener);
            return;
        }
        return;
    }

    @Override
    public final void onPause(){
        super.onPause();
        this.getApp().dataStore.removeListener(appEventListener);
    }
}
