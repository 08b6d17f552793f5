/*
 * Paged list of search displayables for one tag, or the generic search list when the tag is null,
 * seeded from the data store at construction. getItem returns the item at an index. When the
 * caller reaches the last two positions and more pages may exist, it also starts an SDK search for
 * the next page. SearchResultListener receives those results and recomputes hasMore. The
 * constructor registers an UpdateDispatcher on the store and detachView removes it, so detachView
 * must be called once the source is no longer used.
 */
package app.flow;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.model.ClientSettings;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.PagerRefreshTask;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.sdk.model.Offer;
import com.vallera.branovan.android.sdk.model.Search;

import app.callbacks2.UpdateDispatcher;
import logging.LogHolder;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

public final class SearchDataSource implements DataSource {

  /**
   * Filled at construction with the store's list minus known displayables; getItems hands out
   * copies of it.
   */
  public final ArrayList items;
  public final WhiteLabelApplication app;
  /**
   * Weak reference so the attached view can be collected; null before attachView and after
   * detachView.
   */
  public WeakReference viewRef;
  /**
   * Starts true so a first request near the end triggers a fetch; the search listener then sets it
   * from the counts.
   */
  public boolean hasMore = true;
  public final SearchResultListener listener;
  public final String tag;
  private final UpdateDispatcher callbacks2;

  public SearchDataSource(WhiteLabelApplication app, String tag) {
    UpdateDispatcher callbacks2 = new UpdateDispatcher(this, 9);
    this.callbacks2 = callbacks2;
    this.listener = new SearchResultListener(this);
    this.app = app;
    this.tag = tag;
    this.items = new ArrayList();
    // A null tag reads the generic search list key; otherwise the tag's own search displayables
    // are used.
    if (tag == null) {
      this.items.addAll(CommonUtils.excludeKnownDisplayables(app, app.dataStore.getListForKey("list.searchdisp.")));
    } else {
      this.items.addAll(CommonUtils.excludeKnownDisplayables(app, app.dataStore.getSearchDisplayables(tag)));
    }
    app.dataStore.addListener(callbacks2);
  }

  @Override
  public final ArrayList getItems() {
    return new ArrayList(this.items);
  }

  @Override
  public final Displayable getItem(int index) {
    // An index at or past the end returns null but can still trigger a fetch.
    Displayable displayable = null;
    if (index < this.items.size()) {
      displayable = (Displayable) this.items.get(index);
    }
    int i = this.items.size();
    LogHolder.logger.debug("Considering search, tag:" + this.tag + " position:" + index + " count:" + this.items.size() + " possibly more:" + this.hasMore);
    // A fetch starts at the second-to-last index or beyond: with 10 items, index 8, 9 or any
    // larger index triggers it while hasMore is true.
    if (this.hasMore && index >= i - 1 - 1) {
      WhiteLabelApplication app = this.app;
      ClientSettings settings = app.dataStore.getConfigurationOrDefault();
      // Page size falls back to 20 when the configuration lacks it.
      int pageSize = settings.configuration.getInt("pageSize", 20);
      double radius = settings.getSearchRadius();
      Search.Builder builder = new Search.Builder();
      builder.setLocation(app.lastLocation);
      builder.setDistance(radius);
      // The next page starts after the items held: with 45 items and pageSize 20, from is 45;
      // with 12 items (less than a page) it is 0.
      builder.setFrom(i >= pageSize ? i : 0);
      builder.setSize(pageSize);
      builder.setTags(Collections.singletonList(this.tag));
      app.sdk.search(this.listener, builder.build());
    } else {
      LogHolder.logger.debug(Intrinsics.stringPlus("Not searching for tag:", this.tag));
    }
    return displayable;
  }

  @Override
  public final int indexOf(String value, String key) {
    for (Object item : this.items) {
      Displayable displayable = (Displayable) item;
      if (displayable.getKey() != null) {
        if (displayable.isOffer()) {
          Offer offer = (Offer) displayable.item;
          if (offer.getOfferKey().equals(value)) {
            return this.items.indexOf(displayable);
          }
        } else if (displayable.getKey().equals(value)) {
          return this.items.indexOf(displayable);
        }
      }
    }
    return 0;
  }

  @Override
  public final void attachView(PagerRefreshTask view) {
    // Replaces any previous view reference.
    this.viewRef = new WeakReference(view);
  }

  @Override
  public final void detachView() {
    this.viewRef = null;
    // DetailPagerFragment builds a new source for each view, so this one is not attached again.
    this.app.dataStore.removeListener(this.callbacks2);
  }
}
