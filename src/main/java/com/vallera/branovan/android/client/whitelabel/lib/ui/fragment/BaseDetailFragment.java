/*
 * Base for item detail screens: it inflates a shared detail layout, binds and themes the backdrop,
 * bottom buttons, close button and list, and fills the list from an adapter and sections that each
 * subclass supplies. onAttach captures the display used to size the app bar, onCreate creates the
 * animator list that onPause walks, and onViewCreated builds the list and makes the first
 * refreshAdapter call. The issue callbacks and refreshAdapter hand the latest sections to the main
 * thread. onDestroyView unhooks the app-bar listener and nulls the bound view fields, except
 * contentView, so the fragment does not keep a destroyed hierarchy.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.model.GlideUrl;
import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.ConfigurableScrollRecyclerView;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.ThemedCloseImageButton;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppVersionUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Screen;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.Site;

import app.callbacks3.CallbackHandler;
import app.dispatch.PayloadDispatcher;
import androidx.core.view.ViewCompat;
import layout.LayoutListener;
import logging.LogHolder;
import app.tasks.DispatchRunnable;
import toolbar.AppBarListener;
import app.dispatch.DefaultsFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseDetailFragment<T> extends BaseIssueFragment {

    public static final int INITIAL_POSITION = 0;
    public ViewGroup mainContent;
    public ImageView backdrop;
    public ThemedCloseImageButton closeButton;
    public RelativeLayout saveButtonContainer;
    public Button primaryButton;
    public Button secondaryButton;
    public ImageButton shareButton;
    public ImageButton dummyButton;
    /**
     * Set in onAttach from the window manager and cleared in onDetach; onViewCreated reads it to
     * size the app bar. It stays null if the window service lookup returns null.
     */
    public Display display;
    /**
     * Raw list whose elements onPause casts to WeakReference of ValueAnimator, so any other
     * element type makes onPause throw ClassCastException. It is recreated empty in each onCreate.
     */
    public ArrayList animators;
    public ConfigurableScrollRecyclerView recyclerView;
    public BaseFragmentAdapter adapter;
    /**
     * Added to the app bar in onViewCreated and removed in onDestroyView, which avoids stacking a
     * second listener when the view is recreated.
     */
    public AppBarListener appbarListener;
    /**
     * Spacer below the list whose height resizeFooter sets so short content still fills the
     * screen.
     */
    public View footer;
    /** The content container under the list (R.id.content_container); subclasses tint it. */
    public View contentView;


    /**
     * Called once per onViewCreated, after the layout manager and decorations are in place; the
     * result becomes both the field and the list's adapter.
     */
    public abstract BaseFragmentAdapter createAdapter();
    /**
     * Called on every refreshAdapter call and must not return null, because its size is logged
     * right away.
     */
    public abstract ArrayList getSections();
    /**
     * Must not return null; each decoration is added to the list in the returned order.
     */
    public abstract List<RecyclerView.ItemDecoration> getItemDecorations();
    /**
     * A null or empty result skips loading the backdrop image.
     */
    public abstract String getCardImageUrl2();
    /**
     * Only applied to the backdrop on Lollipop or later, where views have transition names.
     */
    public abstract String getTransitionName();

    @Override
    public final Integer getStatusBarColor() {
        // requireContext throws IllegalStateException if the fragment is not attached, so only
        // call this while attached.
        return PayloadDispatcher.getThemeHolder(requireContext()).getColor(ThemeColor.statusBarColor);
    }

    @Override
    public void onIssueSucceeded(Displayable item) {
        // Both issue callbacks do the same two steps: end the swipe-refresh state, then push the
        // current sections to the adapter.
        stopSwipeRefreshingDisable();
        refreshAdapter();
    }

    @Override
    public void onItemIssued(Displayable item) {
        stopSwipeRefreshingDisable();
        refreshAdapter();
    }

    public final void refreshAdapter() {
        // Sections are fetched and logged even when there is no adapter yet; only the update
        // itself depends on the adapter.
        ArrayList populatedSections = getSections();
        LogHolder.logger.debug("NUmber of populated sections:%s", populatedSections.size());
        if (adapter != null) {
            LogHolder.logger.debug("Notifying dataset changed!");
            // The update is posted to the main thread along with the sections, so callers on
            // background threads can use this method.
            WhiteLabelViewUtils.runOnMainThread(new DispatchRunnable(16, this, populatedSections));
        }
    }
    /**
     * Footer height = screen height minus the list's content height, clamped at 0. Example: 1920
     * px screen and 1500 px of content gives 420 px; 2200 px of content gives max(0, -280) = 0.
     * Without an activity the metrics stay unfilled and the footer gets 0.
     */
    public final void resizeFooter(){
        DisplayMetrics metrics = new DisplayMetrics();
        final Activity act = getAct();
        if (act != null) {
            act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }
        if (footer != null) {
            // The padding branch needs an activity and a list, and the list's own height must be
            // smaller than the screen; every other case collapses the footer.
            if (act != null && recyclerView != null && recyclerView.getHeight() < metrics.heightPixels) {
                // a negative height would be read as MATCH_PARENT or WRAP_CONTENT
                int footerHeight = Math.max(0, metrics.heightPixels - recyclerView.computeVerticalScrollRange());
                footer.getLayoutParams().height = footerHeight;
                // Setting the params again, after changing their height in place, makes the footer
                // lay out with the new height.
                footer.setLayoutParams(footer.getLayoutParams());
            } else {
                footer.getLayoutParams().height = 0;
                footer.setLayoutParams(footer.getLayoutParams());
            }
        }
    }

    /**
     * Needs the bound views, so it may only run between onViewCreated and onDestroyView; outside
     * that window the first line throws NullPointerException.
     */
    public final void updateBottomButtons(final Displayable item) {
        saveButtonContainer.setVisibility(View.VISIBLE);
        saveButtonContainer.bringToFront();
        if (!item.isAdvert()) {
            // Label choice: an unsaved offer gets the offer text; a points loyalty card gets the
            // add-card text; an unsaved stamp card gets the stamp-card text, while a saved one
            // gets an empty label; a site gets the navigate text; anything else gets an empty
            // label.
            primaryButton.setText(item.isOffer() && !item.isSaved()
                    ? CommonUtils.getLocalizedString(getContext(), R.string.EE_GET_OFFER)
                    : item.isLoyaltyScheme() ? ((LoyaltyScheme) item.item).getType() == LoyaltyScheme.Type.POINT
                    ? CommonUtils.getLocalizedString(getContext(), R.string.EE_POINTS_CARD_ADD_CARD)
                    : !item.isSaved()
                    ? CommonUtils.getLocalizedString(getContext(), R.string.EE_GET_STAMPCARD)
                    : ""
                    : item.isSite()
                    ? CommonUtils.getLocalizedString(getContext(), R.string.EE_ACTION_TITLE_NAVIGATE)
                    : "");
            // A saved points card replaces the add-card label chosen above with the show-card
            // label.
            if (item.isLoyaltyScheme() && item.isSaved() && ((LoyaltyScheme) item.item).getType() == LoyaltyScheme.Type.POINT) {
                primaryButton.setText(CommonUtils.getLocalizedString(getContext(), R.string.EE_POINTS_CARD_SHOW_CARD));
            }
        } else {
            // Adverts hide the primary button but keep its space, because it is INVISIBLE rather
            // than GONE.
            primaryButton.setVisibility(View.INVISIBLE);
        }
        dummyButton.setVisibility(View.INVISIBLE);
        shareButton.setVisibility(View.VISIBLE);
        // Sites always show the primary button and remove the share and dummy buttons. They show
        // the secondary button only when the contact phone is not blank.
        if (item.isSite()) {
            Site site = (Site) item.item;
            primaryButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.GONE);
            dummyButton.setVisibility(View.GONE);
            if (!CommonUtils.isBlankString(site.getContactPhone())) {
                secondaryButton.setVisibility(View.VISIBLE);
            }
        }
        // With no secondary button, a weight of 100 lets the primary button take the row's width.
        if (secondaryButton.getVisibility() == View.GONE) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) primaryButton.getLayoutParams();
            layoutParams.weight = 100;
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            // Saved here so that onViewCreated, which runs later in the lifecycle, has a display
            // for sizing the app bar.
            display = windowManager.getDefaultDisplay();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        animators = new ArrayList();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        try {
            // The screen tag comes from the runtime subclass's simple name, so each concrete
            // detail screen reports under its own tag. Any failure is only logged.
            getApp().notifier.logScreen(Screen.fromTag(getClass().getSimpleName()), getArguments());
            getApp().notifier.logScreenView(getActivity(), Screen.fromTag(getClass().getSimpleName()));
        } catch (Exception ex) {
            LogHolder.logger.error(ex, "failed to report firebase screen");
        }
        try {
            // Asks the adapter to refresh its content each time the options menu is built. Errors
            // are logged and do not reach the caller.
            if (adapter != null) {
                adapter.refreshContent();
            }
        } catch (Exception ex) {
            LogHolder.logger.error(ex, "Failed to refresh barcode on readjustment");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // displayAttributes picks between the bottom-sheet inflation and a plain inflate of the
        // same layout. The plain inflate leaves attaching to the fragment manager.
        if (displayAttributes.useBottomSheetBehavior)
            return DefaultsFactory.inflateWithBottomSheet(inflater, container, R.layout.fragment_detail, displayAttributes);
        else
            return inflater.inflate(R.layout.fragment_detail, container, false);
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
        try {
            if (adapter != null) {
            }
        } catch (Exception ex) {
            LogHolder.logger.error("Failed to refresh barcode on readjustment");
        }
    }

    @Override
    public final void onDestroyView() {
        // The listener is removed before super.onDestroyView runs, while both the app bar and the
        // listener are still referenced.
        if (appbar != null && appbarListener != null) {
            appbar.removeOnOffsetChangedListener(appbarListener);
        }
        super.onDestroyView();
        // Clearing view fields lets the old hierarchy be collected while the fragment itself lives
        // on, for example on the back stack.
        appbarListener = null;
        mainContent = null;
        backdrop = null;
        closeButton = null;
        footer = null;
        saveButtonContainer = null;
        primaryButton = null;
        secondaryButton = null;
        shareButton = null;
        dummyButton = null;
        if (recyclerView != null) {
            // Detaching the adapter unregisters the list from it, so the adapter held in the field
            // no longer points at the destroyed list.
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared on detach; the next onAttach sets it again before any new view is created.
        display = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogHolder.logger.debug("OnPause()");
        // Running animators are ended, which jumps them to their final values. References already
        // cleared are skipped, and entries are never removed from the list.
        Iterator iterator = animators.iterator();
        while (iterator.hasNext()) {
            WeakReference<ValueAnimator> weakReference = (WeakReference) iterator.next();
            ValueAnimator animator = (ValueAnimator) weakReference.get();
            if (animator != null && animator.isRunning()) {
                animator.end();
            }
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lookups must come before theming and listener setup below. Missing ids for the
        // container, buttons, close button, content container, list or main content throw
        // NullPointerException.
        backdrop = (ImageView) view.findViewById(R.id.backdrop);
        saveButtonContainer = (RelativeLayout) view.findViewById(R.id.save_button_container);
        saveButtonContainer.setBackgroundColor(PayloadDispatcher.getThemeHolder(saveButtonContainer.getContext()).getColor(ThemeColor.button));
        primaryButton = (Button) saveButtonContainer.findViewById(R.id.bottom_button_1);
        primaryButton.setTextColor(PayloadDispatcher.getThemeHolder(primaryButton.getContext()).getColor(ThemeColor.buttonText));

        dummyButton = (ImageButton) saveButtonContainer.findViewById(R.id.dummy_button1);

        secondaryButton = (Button) saveButtonContainer.findViewById(R.id.bottom_button_2);
        secondaryButton.setTextColor(PayloadDispatcher.getThemeHolder(secondaryButton.getContext()).getColor(ThemeColor.buttonText));

        shareButton = (ImageButton) saveButtonContainer.findViewById(R.id.share_bottom_button);
        String transitionName = getTransitionName();

        // Transition names exist only from API 21, and the backdrop is optional in the layout
        // here.
        if (AppVersionUtils.isLollipopOrLater()) {
            LogHolder.logger.debug("AppUtils has lollipop, checking if we can find backdrop!");
            if (backdrop != null) {
                backdrop.setTransitionName(transitionName);
            }
        }

        closeButton = (ThemedCloseImageButton) view.findViewById(R.id.close_btn);
        // Brought to the front so the close button draws above the backdrop and list.
        closeButton.bringToFront();

        View contentContainer = view.findViewById(R.id.content_container);
        contentView = contentContainer;
        contentContainer.setBackgroundColor(PayloadDispatcher.getThemeHolder(contentContainer.getContext()).getColor(ThemeColor.cardBase));

        recyclerView = (ConfigurableScrollRecyclerView) view.findViewById(R.id.main_listview);

        footer = view.findViewById(R.id.footer);

        Context context = getAct();
        RecyclerView.LayoutManager layoutManager =   new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        List<RecyclerView.ItemDecoration> itemDecorations = getItemDecorations();

        // Decorations are added before the adapter is set, so the first layout already includes
        // them.
        for (RecyclerView.ItemDecoration d : itemDecorations) {
            recyclerView.addItemDecoration(d);
        }


        adapter = createAdapter();
        recyclerView.setAdapter(adapter);

        String cardImageUrl2 = getCardImageUrl2();

        // The URL gets a unit width appended and is wrapped with the app's user agent, then loaded
        // into the backdrop through a helper that takes this fragment.
        if (cardImageUrl2 != null && !"".equals(cardImageUrl2)) {
            GlideUrl url = CommonUtils.createUrlWithUserAgent(getApp().getUserAgent(),
                    CommonUtils.appendUnitWidth(cardImageUrl2));
            CommonUtils.loadImageIntoFragment(this, url, backdrop);
        }

        mainContent = (ViewGroup) view.findViewById(R.id.main_content);

        if (appbar != null) {
            // Height derives from the configured aspect ratio and the display captured in
            // onAttach; the cast to int truncates the fraction.
            float defaultHeight = WhiteLabelViewUtils.getPixelsPerUnit(getApp().dataStore.getConfigurationOrDefault().getAspectRatio(), display);
            appbar.getLayoutParams().height = (int) defaultHeight;
            appbarListener = new AppBarListener(this);
            appbar.addOnOffsetChangedListener(appbarListener);
        }

        ViewCompat.setOnApplyWindowInsetsListener(mainContent, new CallbackHandler(23));

        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, 4));

        // Only an explicit hasCloseButton of false hides the button; null attributes leave it
        // visible.
        if (displayAttributes != null && !displayAttributes.hasCloseButton) {
            closeButton.setVisibility(View.GONE);
        }
        // Runs last, once the adapter exists, so the first posted update reaches a ready list.
        refreshAdapter();
    }

}
