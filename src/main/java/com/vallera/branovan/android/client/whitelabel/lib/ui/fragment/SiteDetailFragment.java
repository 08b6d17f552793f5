/*
 * Shows one site as a stack of detail tabs, built from the fragment arguments read in onCreate.
 * getSections picks the tabs from the barcode, the site's name and description, and a
 * configuration flag, and also shows or hides the toolbar, backdrop and scrolling depending on
 * whether the fragment sits in a sliding container. onResume records whether the host window's
 * brightness is at maximum and registers refreshCallback with the data store. onPause reads that
 * brightness flag and unregisters the callback.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.utils.DisplayAttributes;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeResolver;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ToolbarController;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.model.Site;

import app.callbacks2.UpdateDispatcher;
import app.dispatch.PayloadDispatcher;
import logging.LogHolder;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Site Detail view.
 */
public class SiteDetailFragment extends BaseDetailFragment<DetailTabState> {
  /**
   * Each argument key is prefixed with the class name so it cannot collide with keys other screens
   * put in the same Bundle.
   */
  public static final String SITE_KEY =
          SiteDetailFragment.class.getName().concat(".site");
  public static final String SELECT_KEY =
          SiteDetailFragment.class.getName().concat(".select");
  public static final String BARCODE_KEY =
          SiteDetailFragment.class.getName().concat(".barcode");
  public static final String SLIDING_FORMAT_KEY =
          SiteDetailFragment.class.getName().concat(".slidingFormat");
  public static final String TRANSITION_NAME_KEY =
      SiteDetailFragment.class.getName().concat(".transitionName");
  /**
   * This key is built from DetailFragment's class name, so callers must use this constant rather
   * than rebuilding the key from SiteDetailFragment.
   */
  public static final String DISPLAY_ATTRIBUTES_KEY =
      DetailFragment.class.getName().concat(".key.displayAttributes");

  /**
   * Displayed site.
   */
  public Site site;

  /**
   * Barcode to be displayed as a tab, if set.
   */
  public String barcode;

  /**
   * True if displayed in a sliding container.
   */
  public boolean slidingFormat;

  /**
   * Set in onResume from the host window's brightness and read in onPause to decide whether to
   * queue a handler message.
   */
  public boolean maxBrightness;
  /**
   * Added to the data store's listeners in onResume and removed in onPause, so it is registered
   * only while the fragment is resumed.
   */
  public final UpdateDispatcher refreshCallback =
      new UpdateDispatcher(this,6);

  @Override
  public final String getActionBarTitle() {
    // Falls back to the themed store-details title when there is no site or its name is blank.
    return site != null && !CommonUtils.isBlankString(site.getName())
            ? site.getName()
            : getThemeString(R.string.EE_STORE_DETAILS_TITLE);
  }

  @Override
  public final String getTransitionName() {
    // Reads the transition name from the arguments the caller supplied, matching the name set on
    // the shared element before navigation.
    return getArguments().getString(TRANSITION_NAME_KEY);
  }

  @Override
  public final BaseFragmentAdapter createAdapter() {
    return new SiteDetailAdapter(this, this);
  }

  @Override
  public final ArrayList getSections() {
    ArrayList<DetailTabState> tabs = new ArrayList<>();
    tabs.clear();

    // Sliding format hides the toolbar and backdrop and turns off the list's own scrolling,
    // because the sliding container does the scrolling.
    LogHolder.logger.debug("Showing sliding format: " + slidingFormat);
    if (slidingFormat) {
      if (toolbar != null) {
        toolbar.setVisibility(View.GONE);
      }
      if (backdrop != null) {
        backdrop.setVisibility(View.GONE);
      }
      if (recyclerView != null) {
        recyclerView.scrollEnabled = false;
      }
    } else {
      if (toolbar != null) {
        toolbar.setVisibility(View.VISIBLE);
      }
      if (appbar != null) {
        appbar.setVisibility(View.VISIBLE);
      }
      if (backdrop != null) {
        backdrop.setVisibility(View.VISIBLE);
      }
      if (recyclerView != null) {
        recyclerView.scrollEnabled = true;
      }
    }

    // Tabs are added in a fixed order of barcode, description and details. For example, with no
    // barcode, a blank description, a non-blank name and the configuration flag missing, the
    // result is DESCRIPTION then DETAILS.
    if (barcode != null) {
      tabs.add(new DetailTabState(ItemDetailTab.BARCODE));
    }

    LogHolder.logger.debug("Site:" + site + " key:" + site.getSiteKey());
    LogHolder.logger.debug("Site desc:" + site.getDescription());
    // The description tab also appears when only the name is non-blank.
    if (!CommonUtils.isBlankString(site.getDescription()) ||
            !CommonUtils.isBlankString(site.getName())) {
      tabs.add(new DetailTabState(ItemDetailTab.DESCRIPTION));
    }

    // The opening-times tab is shown unless the configuration explicitly sets this flag to false.
    boolean showSiteOpeningHours = getApp().dataStore
        .getConfigurationOrDefault()
        .configuration.getBoolean("detailViewsShowSiteOpeningTimes", true);

    if (showSiteOpeningHours) {
      tabs.add(new DetailTabState(ItemDetailTab.DETAILS));
    }

    return tabs;
  }

  @Override
  public final List getItemDecorations() {
    LoyaltySpacingDecoration itemDecoration;
    // The four margins come from integer resources, so they can be changed per configuration
    // without touching this code.
    itemDecoration = new LoyaltySpacingDecoration(
            this,
            getResources().getInteger(
                    R.integer.card_margin_left
            ),
            getResources().getInteger(
                    R.integer.card_margin_right
            ),
            getResources().getInteger(
                    R.integer.card_margin_top
            ),
            getResources().getInteger(
                    R.integer.card_margin_bottom
            ),
            2
    );

    return Collections.singletonList(
            itemDecoration
    );
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LogHolder.logger.debug("onCreate()");

    Bundle args = CommonUtils.nonNullBundle(getArguments());

    // A site assigned before onCreate is kept; the argument bundle is only used when the field is
    // still null.
    if (site == null) {
      Displayable d = CommonUtils.displayableFromBundle(args.getBundle(SITE_KEY));
      if (d != null) {
        site = (Site) d.item;
      }
    }

    this.barcode = args.getString(BARCODE_KEY);
    this.slidingFormat = args.getBoolean(SLIDING_FORMAT_KEY, false);

    DisplayAttributes attributes = args.getParcelable(DISPLAY_ATTRIBUTES_KEY);
    DisplayAttributes defaultAttributes = DisplayAttributes.allDisabled();
    // When the caller passes no display attributes, every attribute is treated as disabled, so
    // fullScreen is false.
    this.displayAttributes = attributes != null ? attributes : defaultAttributes;
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    LogHolder.logger.debug("onDestroy()");
  }

  @Override
  public final void onPause() {
    super.onPause();
    LogHolder.logger.debug("onPause()");

    // Message 1 is queued only if the window was at maximum brightness when the fragment resumed.
    if (maxBrightness) {
      getAct().handler.sendEmptyMessageDelayed(1, 0L);
    }

    getApp().dataStore.removeListener(refreshCallback);
  }

  @Override
  public final void onResume() {
    super.onResume();
    getApp().dataStore.addListener(refreshCallback);

    LogHolder.logger.debug("onResume()");

    // The host activity is held through a weak reference, so it may be gone. In that case, or when
    // it has no window, the brightness counts as not maximal.
    Activity hostActivity = (Activity) getAct().handler.ref.get();
    boolean isMaxBrightness = false;
    if (hostActivity != null) {
      Window hostWindow = hostActivity.getWindow();
      if (hostWindow != null) {
        WindowManager.LayoutParams attrs = hostWindow.getAttributes();
        float hostBrightness = attrs.screenBrightness;
        // Rounding makes any brightness of 0.5 or more count as maximum. For example, 0.6 rounds
        // to 1 and counts, 0.4 rounds to 0, and the no-override value of -1 stays -1.
        hostBrightness = Math.round(hostBrightness);
        if (hostBrightness == 1) {
          isMaxBrightness = true;
        }
      }
    }

    maxBrightness = isMaxBrightness;
    // Runs after maxBrightness is stored, so it acts on the activity's handler once the flag for
    // this resume is known.
    getAct().resetHandlerMessages();

    if (!slidingFormat) {
      // Full-window mode applies only outside the sliding container, and only when the display
      // attributes ask for it.
      if (displayAttributes.fullScreen) {
        WhiteLabelViewUtils.enableFullWindow(getAct());
      }
    }
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    LogHolder.logger.debug("onViewCreated()");

    recyclerView.post(new androidx.activity.b_2(this,29));

    if (backdrop != null) {
      backdrop.setOnTouchListener(new androidx.appcompat.widget.k2_2(this, 3));
    }

    Displayable displayable = Displayable.create(site);
    // If no displayable can be made from the site, the share and dial buttons get no
    // listeners.
    if (displayable != null) {
      updateBottomButtons(displayable);
      primaryButton.setOnClickListener(new SiteDetailClickListener(this, 0));
      // Visibility is checked after updateBottomButtons, so the dial listener is only attached if
      // the button is visible at that point.
      if (secondaryButton.getVisibility() == View.VISIBLE) {
        secondaryButton.setOnClickListener(new SiteDetailClickListener(this, 1));
      }
    }

    View contentContainer = view.findViewById(R.id.content_container);

    // The same radius is used for the drawable that the outline below is clipped to.
    float cornerSize = 64.0f;

    MaterialShapeDrawable cornerBackground = WhiteLabelViewUtils.createCornerShape(cornerSize);
    ThemeResolver theme = PayloadDispatcher.getThemeHolder(view.getContext());
    cornerBackground.setTint(theme.getColor(ThemeColor.cardBase));
    contentContainer.setBackground(cornerBackground);

    // Clip the content to the rounded background.
    contentContainer.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
    contentContainer.setClipToOutline(true);

    if (slidingFormat) {
      // The footer holding the action buttons is hidden in sliding format, even though their
      // listeners were attached above.
      footer.setVisibility(View.GONE);
    }

    contentView.setBackgroundColor(
        PayloadDispatcher.getThemeHolder(
            contentView.getContext()
        ).getColor(ThemeColor.cardBase)
    );
  }

  @Override
  public final ToolbarController populateActionBarhelper() {
    // Reads the flag straight from the arguments instead of trusting the field, so the answer is
    // right even if onCreate has not set it yet. A null result means the sliding container gets no
    // action bar.
    slidingFormat = CommonUtils.nonNullBundle(getArguments()).getBoolean(SLIDING_FORMAT_KEY, false);

    LogHolder.logger.debug("Populating action bar helper, show sliding format: " + slidingFormat);
    return slidingFormat ? null : super.populateActionBarhelper();
  }

  @Override
  public final void setUpCloseButton(View root) {
    // In sliding format the close button is set up only in full-screen mode; outside sliding
    // format it is always set up.
    if (slidingFormat && !displayAttributes.fullScreen) {
      return;
    }
    super.setUpCloseButton(root);
  }

  @Override
  public final boolean shouldShowActionBarToggleHomeAsUp() {
    // There is no up arrow in sliding format, which matches the null action bar helper.
    return !slidingFormat;
  }

  @Override
  public final String getCardImageUrl2() {
    // Dereferences site directly, so it must only be called after onCreate has resolved a site.
    return site.getImageUrl();
  }
}
