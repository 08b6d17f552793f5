/*
 * Receives SDK search results for a SearchDataSource. On success it filters the nearby results to
 * displayables. For a non-null tag it merges them into the store's search list for that tag while
 * holding the store's lock. It then counts the offers and loyalty schemes held by the owner and
 * sets hasMore from the page size. Results of any other type change nothing.
 */
package app.flow;

import logging.LogHolder;
import app.support.MultiHolder;

import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.sdk.message.MessageListener;
import com.vallera.branovan.android.sdk.message.SearchResultMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class SearchResultListener implements MessageListener {

  public final SearchDataSource owner;

  @Override
  public final void onMessage(Object object) {
    SearchResultMessage message = (SearchResultMessage) object;
    LogHolder.logger.debug("Search result: " + message.getType());
    if (message.getType() == SearchResultMessage.Type.SUCCESS) {
      ArrayList<Displayable> displayables = new ArrayList<>(CommonUtils.filterDisplayables(message.getResult().getNearby()));
      LogHolder.logger.debug("Search result disps: " + displayables.size());
      MultiHolder dataStore = this.owner.app.dataStore;
      String tag = this.owner.tag;
      synchronized (dataStore) {
        if (tag != null) {
          ArrayList<Displayable> searchDisplayables = new ArrayList<>(dataStore.getSearchDisplayables(tag));
          // Maps each stored key to its position, so a result with a known key replaces that entry
          // in place instead of being appended again.
          HashMap<Object, Integer> indices = new HashMap<>();
          int index = 0;
          for (Displayable d : searchDisplayables) {
            indices.put(d.getKey(), index++);
          }
          Iterator<Displayable> iterator = displayables.iterator();
          while (iterator.hasNext()) {
            Displayable disp = iterator.next();
            // New keys are appended after the stored entries, keeping their order.
            if (!indices.containsKey(disp.getKey())) {
              searchDisplayables.add(disp);
            } else {
              int existingIndex = (int) indices.get(disp.getKey());
              Displayable existing = (Displayable) searchDisplayables.get(existingIndex);
              // An existing entry is replaced unless it has a site and the incoming one lacks it,
              // so a site-less result never overwrites one with a site.
              if (disp.getSite2() != null || existing.getSite2() == null) {
                searchDisplayables.set(existingIndex, disp);
              }
            }
          }
          // The merged list is kept: the store notifies the tag's observers (the data source).
          dataStore.setSearchDisplayables(searchDisplayables, tag);
        }
      }
      int expectedCount = this.owner.app.dataStore.getConfigurationOrDefault().configuration.getInt("pageSize", 20);
      int offerCount = 0;
      int loyaltyCount = 0;
      // The counts come from the owner's items, not from this page's results.
      for (Displayable d : (ArrayList<Displayable>) this.owner.items) {
        if (d.isOffer()) {
          offerCount++;
        } else if (d.isLoyaltyScheme()) {
          loyaltyCount++;
        }
      }
      // Paging continues only when offers or loyalty schemes exactly equal the page size: with
      // pageSize 20, 20 offers keeps hasMore true, while 19 or 25 makes it false.
      this.owner.hasMore = offerCount == expectedCount || loyaltyCount == expectedCount;
      if (!this.owner.hasMore) {
        LogHolder.logger.debug("As have no more items to fetch based on page size calculations, marking tag as visited");
      }
    }
  }

  public SearchResultListener(SearchDataSource searchDataSource) {
    this.owner = searchDataSource;
  }
}
