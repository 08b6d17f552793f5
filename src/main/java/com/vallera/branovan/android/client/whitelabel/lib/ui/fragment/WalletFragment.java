/*
 * Lists the wallet items whose underlying object is an instance of typeClass, taken from the
 * application's data store. While the fragment is resumed a listener is registered with the store,
 * and each resume refreshes the list, the badge counts, the scroll position and the banner. A
 * clicked item gets a transition name from its key and list position before MyStuffNavigator opens
 * it. When the fragment was given a token and some offer needs verification, onResume sends that
 * token once to the SDK. A swipe-to-refresh starts a server sync.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.transition.TransitionInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WeakReferenceCallback;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.BannerView;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppPreferences;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppVersionUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.DisplayAttributes;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.BranovanSdk;
import com.vallera.branovan.android.sdk.model.ConsumerVerification;
import com.vallera.branovan.android.sdk.model.Offer;

import app.callbacks2.WalletSyncListener;
import app.flow.MainView;
import logging.LogHolder;
import callbacks.ResetPasswordCallback;
import app.optin.BaseViewHolder;
import text.StringUtils;
import app.support.MultiHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Page containing wallet items.
 */
public class WalletFragment extends PagingListFragment {
  /**
   * Argument keys are prefixed with the class name so they cannot collide with other entries in
   * the same Bundle.
   */
  public static final String TYPE_CLASS_KEY =
          WalletFragment.class.getName().concat(".typeClass");
  public static final String TOKEN_KEY =
          WalletFragment.class.getName().concat(".token");
  public static final String DISPLAY_ATTRIBUTES_KEY =
      WalletFragment.class.getName().concat(".displayAttributes");

  /**
   * Class for wallet items.
   */
  public Class typeClass;

  /**
   * Listener registered with the data store while the fragment is resumed.
   */
  public WeakReferenceCallback walletListener;

  /**
   * A verification token from the arguments. It is cleared only after a verification request is
   * sent, so it waits for a later resume if no offer currently needs verification.
   */
  public String token;

  /**
   * Callback for receiving the verification result.
   */
  public final ResetPasswordCallback verificationCallback =
          new ResetPasswordCallback(this,4);

  @Override
  public final void onIssueSucceeded(Displayable displayable) {
    // The lock only covers scheduling the update task on the main thread.
    synchronized (this) {
      WhiteLabelViewUtils.runOnMainThread(
          new DisplayableUpdateTask(this, displayable, 1)
       );
    }
  }

  /**
   * Nothing happens when an item is issued; only success and clearing are acted on.
   */
  @Override
  public final void onItemIssued(Displayable displayable) {

  }

  @Override
  public final void onIssueCleared(Displayable displayable) {
    // Deleting is left to the navigator rather than changing the list here.
    MyStuffNavigator navigator = getNavigator(MyStuffNavigator.class);
    navigator.onMyStuffItemDeleteClicked(displayable);
  }

  @Override
  public final void onDisplayableClicked(Displayable displayable, View root) {
    LogHolder.logger.debug("On item clicked: " + displayable);
    ImageView logoImage = root.findViewById(R.id.card_resource_iv);
    Activity hostAct = getActivity();

    // Without a host activity nothing happens at all, including navigation.
    if (hostAct != null) {
      if (AppVersionUtils.isLollipopOrLater()) {
        LogHolder.logger.debug("Setting shared element return and exit transitions");
        setSharedElementReturnTransition(TransitionInflater.from(
            getActivity()).inflateTransition(R.transition.list_expand)
        );
        setExitTransition(TransitionInflater
            .from(getActivity())
            .inflateTransition(android.R.transition.fade)
        );

        // The position stays 0 when recyclerView is null, and becomes -1 when the holder or
        // its owning list is missing.
        int itemPosition = 0;
        if (recyclerView != null) {
          RecyclerView.ViewHolder vh = recyclerView.findContainingViewHolder(root);
          if (vh != null) {
            itemPosition = vh.getAbsoluteAdapterPosition();
          } else {
            itemPosition = -1;
          }
        }
        // Joins the item key and its position. For example, key "abc" at position 3 gives "abc3",
        // a null recyclerView gives "abc0", and a view outside any holder gives "abc-1".
        String transitionName = displayable.getKey() + "" + itemPosition;
        logoImage.setTransitionName(transitionName);

        LogHolder.logger.debug(StringUtils.concat("Transition name is: ", transitionName));
      }

      MyStuffNavigator navigator = getNavigator(MyStuffNavigator.class);
      navigator.onMyStuffItemClicked(displayable, logoImage);
    }
  }

  /**
   * Refreshes the banner.
   */
  public final void refreshBanner() {
    WhiteLabelApplication appContext = getApp();
    if (appContext != null) {
      // Does nothing unless the application, the fragment view and the banner view all exist, so
      // it is safe to call before the view is created.
      MultiHolder warning = new MultiHolder(
          appContext, getNavigator(MainView.class)
      );
      View fragView = getView();
      if (fragView != null) {
        BannerView bannerView = fragView.findViewById(R.id.banner_view);
        if (bannerView != null) {
          WhiteLabelViewUtils.runOnMainThread(
              new androidx.emoji2.text.n_2(
                  warning, bannerView, bannerView, 12
              )
          );
        }
      }
    }
  }

  /**
   * Attempts to get the list of wallet items.
   *
   * @return List of Displayable with the wallet items.
   * It may be an empty list if there are no items or
   * the data store is not available.
   */
  public final List getWalletItems() {
    // Returns the data store's own list, so callers copy it before iterating.
    if (getApp() != null && getApp().dataStore != null) {
      return getApp().dataStore.getMyStuff();
    }
    return Collections.emptyList();
  }

  /**
   * Updates the wallet contents with the items of the associated type.
   */
  public final void updateWallet() {
    try {
      LogHolder.logger.debug("Wallet updated called for type:".concat(getTypeName()));
      ArrayList<Displayable> filtered = new ArrayList<>();
      List<Displayable> items =
          new ArrayList<>(getWalletItems());
      LogHolder.logger.debug("wallet list size:" + items.size() + " type:" + getTypeName());
      // Keeps items whose wrapped object is an instance of typeClass. For example, if typeClass is
      // Offer and 5 items include 2 offers, 2 items are kept.
      for (Displayable item : items) {
        if (typeClass.isInstance(item.item)) {
          filtered.add(item);
        }
      }
      LogHolder.logger.debug("wallet filtered list size:" + filtered.size() +
              " for type:" + getTypeName());

      // Stores the filtered count for this type, overwriting the value from whichever wallet type
      // was updated last.
      AppPreferences prefs = getApp().prefs;
      int size = filtered.size();
      prefs.preferences
          .edit()
          .putInt(AppPreferences.totalWalletCount, size)
          .apply();

      setDisplayables(filtered);

      LogHolder.logger.debug("Wallet is now updated!");
    } catch (Throwable t) {
      LogHolder.logger.error(t, "Caught throwable");
    }
  }

  @Override
  public final String getActionBarTitle() {
    return getThemeString(R.string.EE_WALLET_TITLE);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Clears any stored detail key when the fragment is created, so the scroll in onResume only
    // uses a key stored after this point.
    getApp().prefs.setLastDetailKey(null);

    // One instance is created per fragment so the same object is added in onResume and removed in
    // onPause.
    this.walletListener = new WeakReferenceCallback(this);

    Bundle args = CommonUtils.nonNullBundle(getArguments());
    typeClass = (Class) args.getSerializable(TYPE_CLASS_KEY);

    token = args.getString(TOKEN_KEY);
    Bundle rootBundle = CommonUtils.nonNullBundle(getArguments());
    DisplayAttributes attributes = rootBundle.getParcelable(DISPLAY_ATTRIBUTES_KEY);
    DisplayAttributes defaultAttributes = DisplayAttributes.allDisabled();
    this.displayAttributes = attributes != null ? attributes : defaultAttributes;
  }

  @Override
  public final void onPause() {
    super.onPause();
    LogHolder.logger.debug("onPause()");
    getApp().dataStore.removeListener(walletListener);
  }

  @Override
  public final void onResume() {
    super.onResume();

    // With notifications enabled the unread amount is added with zero. Otherwise the wallet badge
    // and the push-disabled unread count are both reset to zero.
    if (getApp() != null) {
      if (getApp().prefs.hasNotificationsEnabled()) {
        getApp().addUnreadAmount(0);
      } else {
        getApp().updateWalletBadge(0);
        AppPreferences appPreferences = getApp().prefs;
        appPreferences.preferences
            .edit()
            .putInt(AppPreferences.unreadWalletCountPushDisabled, 0)
            .apply();
      }

      getApp().dataStore.addListener(walletListener);
    }

    LogHolder.logger.debug("onResume(), type:".concat(getTypeName()));
    LogHolder.logger.debug("loadMoreData() type:".concat(getTypeName()));

    // Emptiness is judged on all wallet items, not only those of typeClass. So when only other
    // types exist, updateWallet still runs and may set an empty filtered list.
    if (getWalletItems().isEmpty()) {
      LogHolder.logger.debug("Updating wallet for type:".concat(getTypeName()));
      if (this.recyclerView != null) {
        this.recyclerView.setVisibility(View.GONE);
      }
      if (this.emptyView != null) {
        this.emptyView.setVisibility(View.VISIBLE);
      }
    } else {
      LogHolder.logger.debug("Wallet updated for type:".concat(getTypeName()));

      // Update adapter with actual content.
      updateWallet();
    }

    if (isVisible()) {
      // Scroll to the last opened detail item, if one was stored.
      AppPreferences prefs = getApp().prefs;
      String lastDetailKey = prefs.preferences.getString(
              AppPreferences.lastDetailKey,
              null
      );

      // The key is used once and then cleared, so later resumes do not scroll again.
      if (lastDetailKey != null) {
        scrollToItem(lastDetailKey);
        getApp().prefs.setLastDetailKey(null);
      }
    }

    if (this.token != null) {
      boolean hasVerification = false;
      // Iterate over a copy of the wallet items.
      List<Displayable> itemList =
          new ArrayList<>(getWalletItems());
      // Loop until the first verification is found
      for (Displayable item : itemList) {
        if (item.isOffer()
            && ((Offer) item.item).getVerificationRequired()) {
          hasVerification = true;
          break;
        }
      }

      // Shows progress before the request and clears the token right after, so the same token is
      // never sent twice.
      if (hasVerification) {
        showProgress();
        BranovanSdk sdk = this.getSdk();
        ConsumerVerification verification =
            ConsumerVerification.complete(token);

        sdk.verifyConsumer(this.verificationCallback, verification);
        // reset the verification token
        this.token = null;
      }
    }
    // Runs on every resume, after the list and verification steps.
    refreshBanner();
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    LogHolder.logger.debug("onSaveInstanceState() type:".concat(getTypeName()));
  }


  @Override
  public final void onSwipeRefresh() {
    LogHolder.logger.debug("onSwipeRefresh! type:".concat(getTypeName()));

    // Sync the wallet with the server.

    LogHolder.logger.debug("Executing reloadFromServer()");

    WhiteLabelApplication appContext = getApp();
    // Starts the server sync before showing the refresh indicator.
    appContext.sdk.syncWithServer(new WalletSyncListener(
          appContext
    ));

    startSwipeRefreshing();
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Tells the list its size does not depend on the adapter contents.
    recyclerView.setHasFixedSize(true);
  }

  @Override
  public final String toString() {
    return super.toString() + " typeClass:" + typeClass;
  }

  public final String getTypeName() {
    // Returns the text "null" when typeClass was not given in the arguments, so the log lines that
    // use it never fail.
    return typeClass != null ? typeClass.getSimpleName() : "null";
  }
}
