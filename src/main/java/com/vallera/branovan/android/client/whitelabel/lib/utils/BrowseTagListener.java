/*
 * Handles the result of a tag search. On success it picks the tag whose key equals the search
 * text, replaces any cached tag with that key in the shared repository, and tells the screen
 * handler to browse it; failures go to the handler's failure callback. The handler is fetched from
 * forwarder.host for each message, and nothing is forwarded once it is gone.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import com.vallera.branovan.android.sdk.message.MessageListener;
import com.vallera.branovan.android.sdk.message.SearchResultMessage;
import com.vallera.branovan.android.sdk.model.Tag;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.support.MultiHolder;
import logging.LogHolder;

/**
 * Browse tag listener, after search invoke tag view, load tag
 */

public final class BrowseTagListener implements MessageListener {

    /**
     * Holds the handler weakly through host and the shared repository; both are read on
     * every message.
     */
    public final ResourceNavigator forwarder;

    public BrowseTagListener(final ResourceNavigator forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public final void onMessage(Object message) {
        // The message is cast without a check, so this listener must only receive search results.
        SearchResultMessage searchResultMessage = (SearchResultMessage) message;
        LogHolder.logger.debug("Browse tag result:" + searchResultMessage.getType());

        // host.get() returns null once the handler is released; the result is then only logged.
        final ScreenResourceForwardingHandler listener = (ScreenResourceForwardingHandler) forwarder.host.get();
        if (listener != null) {
            switch (searchResultMessage.getType()) {
                case SUCCESS:
                    List<Tag> tagResultList = searchResultMessage.getResult().getTags();
                    LogHolder.logger.debug("Got number of tags:" + tagResultList.size());
                    if (!tagResultList.isEmpty()) {
                        Tag tagToBrowse = null;
                        // Only an exact, case-sensitive match of the search text against a tag key
                        // counts, and the first match wins. For search text "grill" and tags keyed
                        // "Grill" and "grill", the second tag is chosen.
                        for (Tag tag: tagResultList) {
                            if (searchResultMessage.getSearch().getSearchText().equals(tag.getTagKey())) {
                                tagToBrowse = tag;
                                break;
                            }
                        }
                        if (tagToBrowse != null) {
                            //Save tag to cache
                            LogHolder.logger.debug("Propagating to load tag view now");
                            // The copy, removal and set all run while holding the repository's
                            // monitor, so code that also locks it sees either the old list or the
                            // new one.
                            final MultiHolder cache = forwarder.repository;
                            synchronized (cache) {
                                // Works on a copy, so the list returned by getTags is not changed
                                // in place. Example: cache keys [a, b, a] and found tag a give [b,
                                // a(new)].
                                final ArrayList list = new ArrayList<>(cache.getTags());
                                //Remove current by ID
                                final Iterator iterator = list.iterator();
                                while (iterator.hasNext()) {
                                    final Tag currentTag = (Tag) iterator.next();
                                    if (currentTag.getTagKey().equals(tagToBrowse.getTagKey())) {
                                        iterator.remove();
                                    }
                                }
                                //Now add newly loaded/updated tag to end
                                list.add(tagToBrowse);
                                cache.setTags(list);
                            }

                            // Called after the cache update, so the handler can already find the
                            // tag in the repository.
                            listener.onScreenResourceForwardingToBrowseTag(tagToBrowse);
                        } else {
                            LogHolder.logger.error("Did not find tag");
                            // A non-empty result with no matching key reports null, the same as an
                            // empty result.
                            listener.onScreenResourceForwardingToBrowseTag(null);
                        }
                    } else {
                        listener.onScreenResourceForwardingToBrowseTag(null);
                    }
                    break;
                case FAILED_NO_CONNECTION:
                case FAILED:
                    listener.onScreenResourceForwardingFailed();
                    break;
                // Any other result type is ignored and the handler is not called.
                default:
                    break;
            }

        } else {
            LogHolder.logger.warn("not navigating further as navigator is null!");
        }
    }
}
