/*
 * Shows the detail screen for one Displayable, either a loyalty scheme or an offer, with its
 * collect button, description, terms and toolbar. onCreate must run first: it unpacks the
 * displayable and display attributes from the arguments and builds the two callbacks.
 * onViewCreated then reads displayable to pick either the reward card or the offer layout. Prompt
 * and button texts, and the collect button's listener, depend on whether getApp().getConsumer()
 * returns a consumer. Adverts also hide the code section and move the description up.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.MainActivityCallback;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.ThemedButton;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.ThemedImageView;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.ThemedTextView;
import com.vallera.branovan.android.client.whitelabel.lib.utils.DisplayAttributes;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.Offer;
import com.vallera.branovan.android.sdk.model.Site;

import app.dispatch.PayloadDispatcher;
import app.optin.RewardCardView;
import app.optin.TextModalView;
import app.optin.ViewCodeView;

import java.util.Date;
import timber.log.Timber;

/**
 * Detail Fragment where a detailed desciption of the offer or scheme is
 * presented to the user, and from where the user can initiate an offer collect
 * or loyalty scheme signup.
 */
public class DetailFragment extends BaseFragment {

    /**
     * Key built from the fully qualified class name plus ".key.displayable"; it names a nested
     * Bundle that CommonUtils.displayableFromBundle turns back into a Displayable.
     */
    public static final String KEY_DISPLAYABLE = DetailFragment.class.getName()
            + ".key.displayable";
    /**
     * Key of the DisplayAttributes parcelable, stored at the top level of the arguments rather
     * than inside the displayable bundle.
     */
    public static final String KEY_DISPLAY_ATTRIBUTES = DetailFragment.class
            .getName() + ".key.displayAttributes";

    /**
     * Both callbacks are built in onCreate, each receiving this fragment for both constructor
     * arguments.
     */
    public LoyaltyOptInCallback presenter;
    public IssueOfferCallback controller;
    /**
     * Built afresh in each onViewCreated call, for every kind of displayable.
     */
    public ViewCodeView navigation;

    /**
     * Set in onCreate; onViewCreated calls its methods directly, so it relies on this being
     * non-null.
     */
    public Displayable displayable;

    /**
     * The hidden terms modal is added to this container in onViewCreated.
     */
    public ViewGroup detailContainer;

    @Override
    public final View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        // Only inflates here; all binding happens in onViewCreated once the view exists.
        return inflater.inflate(R.layout.fragment_mab_detail, container, false);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate()", new Object[0]);

        // The displayable comes from a nested Bundle under KEY_DISPLAYABLE, while the attributes
        // sit directly in the arguments, so the two are read at different levels.
        Bundle bundle = CommonUtils.nonNullBundle(getArguments());
        Bundle displayableBundle = CommonUtils.nonNullBundle(getArguments()).getBundle(KEY_DISPLAYABLE);
        displayable = CommonUtils.displayableFromBundle(displayableBundle);
        final DisplayAttributes attributes = bundle.getParcelable(KEY_DISPLAY_ATTRIBUTES);

        // With no attributes in the arguments, displayAttributes falls back to
        // DisplayAttributes.allDisabled().
        displayAttributes = attributes != null ? attributes : DisplayAttributes
                .allDisabled();

        presenter = new LoyaltyOptInCallback(this, this);
        controller = new IssueOfferCallback(this, this);
    }

    @Override
    public final void onViewCreated(final View view,
            @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Primary, background and button-text colours come from the runtime theme holder, while
        // the accent is the fixed mab_gray resource.
        final int primaryColor = PayloadDispatcher.getThemeHolder(view.getContext()).getColor(
                ThemeColor.primary);
        @ColorInt final int bgColour = PayloadDispatcher.getThemeHolder(view.getContext()).getColor(
                ThemeColor.background);
        @ColorInt final int accentColour = ContextCompat
                .getColor(view.getContext(), R.color.mab_gray);
        @ColorInt final int accentTextColour = PayloadDispatcher.getThemeHolder(view.getContext())
                .getColor(ThemeColor.buttonText);
        view.setBackgroundColor(bgColour);

        detailContainer = (ViewGroup) view.findViewById(R.id.detail_view);

        final ThemedTextView collectText = (ThemedTextView) view
                .findViewById(R.id.detail_collect_text);

        final ThemedButton collectButton = (ThemedButton) view
                .findViewById(R.id.detail_collect_button);

        String termsAndConditions;
        // Loyalty schemes get a RewardCardView card; every other displayable takes the offer
        // branch, which casts item to Offer.
        if (displayable.isLoyaltyScheme()) {

            // get loyalty scheme card view
            final RewardCardView v = new RewardCardView(getAct(), this);
            v.bindReward(displayable);

            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // -1 is RelativeLayout.TRUE and turns horizontal centring on; the top margin of 12 is
            // in pixels, not dp.
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            layoutParams.topMargin = 12;
            v.setLayoutParams(layoutParams);

            final RelativeLayout content = (RelativeLayout) view
                    .findViewById(R.id.detail_content);
            content.setVisibility(View.VISIBLE);
            // Inserted at index 0, so it becomes the first child of detail_content and is drawn
            // before the layout's existing children.
            content.addView(v, 0);

            // The terms text falls back to an empty string when the item or its terms are null, so
            // the terms modal below always receives a string.
            termsAndConditions = (displayable.item != null
                    && ((LoyaltyScheme) displayable.item).getTermsAndConditions() != null) ? (
                    ((LoyaltyScheme) displayable.item).getTermsAndConditions().getDetails()) : "";

            // With a consumer, the collect title and view-code label are used; without one, the
            // sign-up text and start-earning label are used.
            if (getApp().getConsumer() != null) {
                collectText.setText(CommonUtils.getLocalizedString(
                        collectText.getContext(), R.string.MAB_DETAIL_COLLECT_TITLE));
                collectButton.setText(CommonUtils.getLocalizedString(
                        collectButton.getContext(), R.string.MAB_WALLET_VIEW_CODE));
            } else {
                collectText
                        .setText(CommonUtils.getLocalizedString(collectText.getContext(),
                                R.string.MAB_DETAIL_SIGN_UP_COLLECT));
                collectButton.setText(CommonUtils.getLocalizedString(
                        collectButton.getContext(), R.string.MAB_WALLET_START_EARNING));
            }
        } else {
            final ThemedTextView offerTitle = (ThemedTextView) view
                    .findViewById(R.id.detail_offer_title);
            final ThemedTextView offerExpiry = (ThemedTextView) view
                    .findViewById(R.id.detail_offer_expiry);

            offerTitle.setTextColor(primaryColor);
            offerExpiry.setTextColor(accentColour);

            offerTitle.setVisibility(View.VISIBLE);
            offerTitle.setText(displayable.getName());
            // Any displayable that is not a loyalty scheme must hold an Offer here, or this cast
            // throws ClassCastException.
            Offer offer = (Offer) displayable.item;

            final Date expiryDate = offer.getEnd();
            final String expiry = expiryDate != null ? RewardCardView.formatExpiry(getApp(), expiryDate) : null;
            // With no end date, or one already past, the expiry line keeps its layout-default visibility.
            if (expiry != null) {
                offerExpiry.setText(String.format(getResources().getString(
                        R.string.MAB_REWARD_CARD_EXPIRES),
                        expiry));
                offerExpiry.setVisibility(View.VISIBLE);
            }

            final ThemedImageView offerImage = (ThemedImageView) view
                    .findViewById(R.id.detail_offer_image);
            // The image view is shown even when there is no second image URL; in that case nothing
            // is loaded into it.
            offerImage.setVisibility(View.VISIBLE);
            if (displayable.getImageUrl2() != null) {
                // The URL first gets a unit width appended and is then wrapped with the app's user
                // agent before loading.
                CommonUtils.loadImageIntoFragment(this, CommonUtils.createUrlWithUserAgent(getApp().getUserAgent(),
                        CommonUtils.appendUnitWidth(displayable.getImageUrl2())),
                        offerImage);
            }

            // Missing offer terms get the same empty-string fallback as the loyalty branch.
            termsAndConditions = ((Offer) displayable.item).getTermsAndConditions() != null ? (
                    (Offer) displayable.item).getTermsAndConditions().getDetails() : "";


            // Offer texts follow the same consumer check, with redeem wording, and a
            // create-account label when there is no consumer.
            if (getApp().getConsumer() != null) {
                collectText.setText(CommonUtils.getLocalizedString(
                        collectText.getContext(), R.string.MAB_DETAIL_REDEEM_TITLE));
                collectButton.setText(CommonUtils.getLocalizedString(
                        collectButton.getContext(), R.string.MAB_WALLET_VIEW_CODE));
            } else {
                collectText
                        .setText(CommonUtils.getLocalizedString(collectText.getContext(),
                                R.string.MAB_DETAIL_SIGN_UP_REDEEM));
                collectButton.setText(CommonUtils.getLocalizedString(
                        collectButton.getContext(),
                        R.string.EE_CREATE_ACCOUNT_BUTTON_TITLE));
            }
        }

        // Kind 0 is used when a consumer exists and kind 1 otherwise, which matches the button
        // label chosen above by the same check.
        if (getApp().getConsumer() != null) {

            collectButton.setOnClickListener(new NotLoggedInClickListener(
                    this, 0));
        } else {
            collectButton.setOnClickListener(new NotLoggedInClickListener(
                    this, 1));
        }

        // colour theme elements
        ((RelativeLayout) view.findViewById(R.id.detail_code_content))
                .setBackgroundColor(WhiteLabelViewUtils.getContentBackgroundColor(view
                        .getContext()));

        collectText.setTextColor(primaryColor);

        collectButton.setBackgroundColor(primaryColor);
        collectButton.setTextColor(accentTextColour);

        ((RelativeLayout) view
                .findViewById(R.id.detail_description_container))
                .setBackgroundColor(bgColour);

        ThemedTextView tv = (ThemedTextView) view
                .findViewById(R.id.detail_description_text);
        tv.setTextColor(accentColour);

        // The description is picked by item type; a displayable that is not an offer, loyalty
        // scheme or site leaves desc null, and that null is what setText receives.
        String desc=null;
        Displayable d = displayable;
        if(d.isOffer()){
            desc= (((Offer) d.item).getDescription());

        }else if(d.isLoyaltyScheme()) {
            desc=(((LoyaltyScheme) d.item).getDescription());
        }else if(d.isSite()){
            desc=(((Site)d.item).getDescription());
        }
        tv.setText(desc);


        // Taps on links inside the description go to MainActivityCallback with kind 1.
        tv.setLinkClickListener(new MainActivityCallback(this,1));

        final ThemedButton showTermsButton = (ThemedButton) view
                .findViewById(R.id.detail_terms_button);
        // The transparent background leaves only the primary-coloured text visible on the terms
        // button.
        showTermsButton
                .setBackgroundColor(getResources().getColor(R.color.transparent));
        showTermsButton.setTextColor(primaryColor);

        // The terms modal starts hidden and is appended to detailContainer;
        // VisibilityClickListener kind 0 on the terms button is given the modal to control.
        final TextModalView terms = new TextModalView(view.getContext(),
                termsAndConditions, getAct(), false);
        terms.setVisibility(View.GONE);

        detailContainer.addView(terms);

        showTermsButton.setOnClickListener(new VisibilityClickListener(terms,
                0));

        // The toolbar becomes the activity's support action bar, with its background matching the
        // screen and its title cleared.
        final Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        getAct().setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(bgColour);
        toolbar.setTitle("");

        // The navigation icon may be absent, which is why it is null-checked; when present,
        // SRC_ATOP tints its opaque pixels with the accent colour and keeps its shape.
        Drawable drawable = toolbar.getNavigationIcon();
        if (drawable != null) {
            drawable.setColorFilter(accentColour,
                    PorterDuff.Mode.SRC_ATOP);
        }

        navigation = new ViewCodeView(view.getContext(), this);
        // For adverts the code section is hidden and the description's top margin becomes
        // dpToPx(0), which is 0 px, so the description moves up.
        if (displayable.isAdvert()) {

            final View codeContent = view
                    .findViewById(R.id.detail_code_content);
            codeContent.setVisibility(View.GONE);

            final View text = view
                    .findViewById(R.id.detail_description_text);

            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) text
                    .getLayoutParams();
            layoutParams.topMargin = (int) WhiteLabelViewUtils.dpToPx(0,
                    view.getContext());

            text.setLayoutParams(layoutParams);
        }
    }
}
