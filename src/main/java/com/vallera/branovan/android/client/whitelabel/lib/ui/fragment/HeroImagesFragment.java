/*
 * Home screen fragment that shows hero images in a grid RecyclerView. Layout style and border come
 * from client settings: they are read when the view is created and checked again on each resume,
 * where a change updates the adapter and posts a message to a BeaconHandler. Images come from a
 * cached list read on resume, or from a hero image search run on pull to refresh. The view,
 * adapter and decoration are built in onViewCreated and released in onDestroyView.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.model.ClientSettings;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.CustomGridLayoutManager;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.sdk.model.Search;
import com.vallera.branovan.android.sdk.model.SearchResourceTypes;

import app.beacon.BeaconHandler;
import app.callbacks2.UpdateDispatcher;
import app.flow.MainView;
import logging.LogHolder;
import app.optin.BaseHeroBinder;
import app.optin.ItemSpacingDecoration;
import callbacks.ResetPasswordCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HeroImagesFragment extends BaseFragment {

  /**
   * The argument key is prefixed with the class name so it cannot clash with plain keys from other
   * fragments.
   */
  public static final String DISPLAY_ATTRIBUTES_KEY =
      HeroImagesFragment.class.getName() + ".dispAttributes";

  /**
   * Replaced with a CopyOnWriteArrayList in onViewCreated before it is passed to the adapter, and
   * cleared in onPause. setHeroImages refills this same list object.
   */
  public List heroImages = new ArrayList<>();

  public RecyclerView recyclerView;
  public CustomGridLayoutManager layoutManager;
  public HeroImageClickListener imageClickListener;
  public HeroImagesAdapter adapter;
  public ItemSpacingDecoration itemDecoration;
  public BeaconHandler handler;

  /**
   * Last applied style and border. They start as null and 0.0 and are compared with settings to
   * detect changes.
   */
  public HeroStyle heroImageStyle;
  public double searchRadius;

  public final ResetPasswordCallback refreshCallback = new ResetPasswordCallback(this, 3);

  /**
   * Added to the data store in onResume and removed in onPause, so it only listens while the
   * fragment is resumed.
   */
  public final UpdateDispatcher appListener = new UpdateDispatcher(this, 3);

  public HeroImageSearchHandler searchListener;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = CommonUtils.nonNullBundle(getArguments());
    this.displayAttributes = bundle.getParcelable(DISPLAY_ATTRIBUTES_KEY);
    // The click and search listeners are made once per fragment instance, so they outlive view
    // destruction and recreation.
    this.imageClickListener = new HeroImageClickListener(this);
    this.searchListener = new HeroImageSearchHandler(this, this);
  }

  @Override
  public final View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_heroimages, container, false);
  }

  @Override
  public final void onDestroyView() {
    LogHolder.logger.debug("onDestroyView()");
    super.onDestroyView();
    // Teardown is wrapped so an error while releasing views is logged instead of breaking the
    // destroy path.
    try {
      if(this.adapter != null) {
        BaseHeroBinder binder = this.adapter.heroBinder;
        if(binder != null) {
          try {
            if(binder.imageHelper != null && binder.imageHelper.scrollHandler != null) {
              // The scroll handler gets message 2 before it is dropped; resume sends it 1 and
              // pause sends it 3.
              binder.imageHelper.scrollHandler.sendEmptyMessage(2);
              binder.imageHelper.scrollHandler = null;
            }
            if(binder.viewPager != null && binder.insetsHelper != null) {
              binder.viewPager.setAdapter(null);
            }
          } catch (Exception e) {
            LogHolder.logger.error(e, "Failed to destroy hero adapters");
          }
        }
      }
      this.adapter = null;
      // The decoration is removed and the adapter detached before the reference is dropped, so the
      // RecyclerView keeps no link to the old adapter.
      if(this.recyclerView != null) {
        if(this.itemDecoration != null) {
          this.recyclerView.removeItemDecoration(this.itemDecoration);
        }
        this.recyclerView.setAdapter(null);
        this.recyclerView = null;
      }
      this.layoutManager = null;
    } catch (Exception e) {
      LogHolder.logger.error(e, "Exception when destroying / cleaning hero images fragment");
    }
  }

  @Override
  public final boolean shouldShowActionBarToggleHomeAsUp() {
    return false;
  }

  @Override
  public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    LogHolder.logger.debug("onViewCreated()");
    // A fresh copy-on-write list per view. Its iterators work on a snapshot, so clearing and
    // refilling it never breaks an iteration already in progress.
    this.heroImages = new CopyOnWriteArrayList<>();
    ClientSettings clientSettings = getApp().dataStore.getConfigurationOrDefault();
    HeroStyle style = parseHeroStyle(clientSettings.configuration.getString("homeScreenLayout", "1fullsize"));
    if(this.heroImageStyle != style){
      this.heroImageStyle = style;
    }

    double border = clientSettings.getHomeScreenBorder();
    // BigDecimal.valueOf goes through the double's string form and compareTo ignores scale. A
    // border of 8.0 against the initial 0.0 differs and is stored; equal values leave the field as
    // it is.
    BigDecimal one = BigDecimal.valueOf(border);
    BigDecimal two = BigDecimal.valueOf(this.searchRadius);

    if(two.compareTo(one) != 0){
      this.searchRadius = border;
    }

    int span = getResources().getInteger(R.integer.hero_image_total_span);

    this.recyclerView = view.findViewById(R.id.fragment_heroimages_grid);

    this.layoutManager = new CustomGridLayoutManager(getAct(), span);

    this.recyclerView.setLayoutManager(this.layoutManager);

    // The adapter gets the shared image list, the current style, the click listener and the data
    // store. The BeaconHandler built on it later gets message 0 after a style or image change and
    // 1 after a border change.
    this.adapter = new HeroImagesAdapter(getAct(), this.heroImages, this.heroImageStyle, this.imageClickListener, this, getApp().dataStore);

    this.handler = new BeaconHandler(adapter, this);

    this.recyclerView.setAdapter(adapter);

    this.rebuildDecoration();
  }

  public final void rebuildDecoration() {
    if(this.recyclerView != null) {
      // The old decoration is removed first, because decorations stack and each rebuild would
      // otherwise add spacing on top of the last.
      if (this.itemDecoration != null) {
        this.recyclerView.removeItemDecoration(itemDecoration);
      }
      this.itemDecoration = new ItemSpacingDecoration(getApp(), getApp().dataStore.getConfigurationOrDefault().getHomeScreenBorder());
      this.recyclerView.addItemDecoration(itemDecoration);
    }
  }

  @Override
  public final void showAlert(String reason, String title) {
    LogHolder.logger.info("Showing alert!");
    WhiteLabelMainActivity act = getAct();
    MainView navigator = act != null ? act.screenNavigator : null;
    if (navigator != null) {
      navigator.showAlert(reason, title, this.getThemeString(R.string.MAB_DELETE_ACCOUNT_BUTTON_TITLE));
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    if(this.adapter != null) {
      // When a view exists, the adapter is reattached, the stored style is reapplied and the
      // scroll handler is sent message 1.
      this.recyclerView.setAdapter(this.adapter);
      this.adapter.applyStyle(this.heroImageStyle);
      BaseHeroBinder binder = this.adapter.heroBinder;
      if(binder != null) {
        if(binder.imageHelper != null && binder.imageHelper.scrollHandler != null) {
          binder.imageHelper.scrollHandler.sendEmptyMessage(1);
        }
      }
    }
    LogHolder.logger.debug("onResume()");
    getApp().dataStore.addListener(appListener);
    if (getApp().isLoginAtStartup()) {
      getAct().logBackStack();
    }
    // Pause empties the image list, so this refills it from the cache on each resume. Pull to
    // refresh is turned off only when the cache holds images.
    List list = getApp().dataStore.getListForKey("list.heroimages");
    if (list != null && !list.isEmpty()) {
      this.setHeroImages(list);
      setSwipeRefreshEnabled(false);
    }
    ClientSettings clientSettings = getApp().dataStore.getConfigurationOrDefault();
    // Each setting is compared with its stored value. A change updates the value and posts its own
    // message (0 for style, 1 for border), so unchanged settings post nothing.
    HeroStyle style = parseHeroStyle(clientSettings.configuration.getString("homeScreenLayout", "1fullsize"));
    if(style != this.heroImageStyle){
      this.heroImageStyle = style;
      this.adapter.applyStyle(style);
      this.handler.sendMessage(this.handler.obtainMessage(0));
    }
    double border = clientSettings.getHomeScreenBorder();
    if(BigDecimal.valueOf(border).compareTo(BigDecimal.valueOf(this.searchRadius)) != 0){
      this.searchRadius = border;
      this.handler.sendMessage(this.handler.obtainMessage(1));
    }
  }

  @Override
  public final void onSwipeRefresh() {
    // The refresh indicator starts before the check. The search runs if either a location or a
    // configuration exists, so the location may still be null.
    this.startSwipeRefreshing();
    LogHolder.logger.debug("Executing search for hero images!");

    Search.Builder builder = new Search.Builder();
    builder.addType(SearchResourceTypes.heroImageType());

    Location location = getApp().lastLocation;
    if(location == null && !getApp().dataStore.hasConfiguration()) {
      LogHolder.logger.debug("Location is null and configuration null, app not intialised, cancelling search");
    } else {
      builder.setLocation(location);
      getSdk().search(this.searchListener, builder.build());
    }
  }

  /**
   * Home starts refreshable: onResume turns pull to refresh off once cached images are shown, and
   * the search handler turns it off after a result and back on after a failed connection.
   */
  @Override
  public final boolean isSwipeRefreshable() {
    return true;
  }

  public static HeroStyle parseHeroStyle(String style) {
    HeroStyle out = HeroStyle.HERO_IMAGE_STYLE_LIST;
    try {
      // Unknown values give the list style. A null string makes the switch throw
      // NullPointerException, which is caught, logged and also gives the list style.
      switch (style) {
        case "1fullsize":
          out = HeroStyle.HERO_IMAGE_STYLE_1FULLSIZE;
          break;
        case "1plus2":
          out = HeroStyle.HERO_IMAGE_STYLE_1PLUS2;
          break;
        case "1fullsizesquare":
          out = HeroStyle.HERO_IMAGE_STYLE_1FULLSIZE_SQUARE;
          break;
        case "grid":
          out = HeroStyle.HERO_IMAGE_STYLE_GRID;
          break;
      }
    } catch (Exception e) {
      LogHolder.logger.error(e, "Could not update home screen layout");
    }
    return out;
  }

  @Override
  public final void onPause() {
    super.onPause();
    LogHolder.logger.debug("onPause()");
    // This pairs with onResume, which adds the listener back and reloads the cache; the scroll
    // handler is sent message 3.
    getApp().dataStore.removeListener(this.appListener);
    if (this.heroImages != null) {
      this.heroImages.clear();
    }
    if(this.adapter != null) {
      LogHolder.logger.debug("onPause()");
      BaseHeroBinder binder = this.adapter.heroBinder;
      if(binder != null){
        if(binder.imageHelper != null && binder.imageHelper.scrollHandler != null) {
          binder.imageHelper.scrollHandler.sendEmptyMessage(3);
        }
      }
    }
  }

  public final void setHeroImages(List images) {
    // Null or empty input is ignored, so the images already shown stay.
    if (images == null || images.isEmpty()) {
      return;
    }
    // The contents are swapped inside the same list object, then the adapter's binder is updated
    // and message 0 is posted.
    this.heroImages.clear();
    this.heroImages.addAll(images);
    Object[] args = {this.heroImages.size()};
    LogHolder.logger.debug("New hero images size:%s", args);
    LogHolder.logger.debug("Updating hero images updateStyle!");
    this.adapter.updateBinder();
    this.handler.sendMessage(this.handler.obtainMessage(0));
  }
}
