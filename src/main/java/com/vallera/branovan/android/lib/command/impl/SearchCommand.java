/*
 * Runs a resource search for a Search object and reports the result as a SearchResultMessage. A
 * search that asks only for the wallet is answered from the local cache without a request.
 * Otherwise the wallet type is removed, the remaining types are searched remotely, and the cached
 * wallet is attached afterwards. If the remote search yields nothing, a cached search result is
 * used instead, so listeners can receive cached data together with a FAILED state.
 */
package com.vallera.branovan.android.lib.command.impl;

import com.vallera.branovan.android.lib.persistence.impl.CachingDatabaseHandler;
import com.vallera.branovan.android.lib.resource.core.SearchResource;
import com.vallera.branovan.android.lib.resource.core.SearchResultClientAdapter;
import com.vallera.branovan.android.lib.resource.core.SearchResultResource;
import com.vallera.branovan.android.sdk.BranovanSdkConfiguration;
import com.vallera.branovan.android.sdk.message.SearchResultMessage;
import com.vallera.branovan.android.sdk.model.Search;
import com.vallera.branovan.android.sdk.model.SearchResourceTypes;
import environment.CommandEnvironment;
import api.PodifiException;
import logging.LogHolder;
import branovan.BranovanResponseInfo;
import app.support.MultiHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * This command implementation will perform search against the used SDK and update
 * the local database if success. In case of failure, an appropriate error message will be sent to
 * the event hub. This command provides means to access local data, for example requesting the
 * wallet.
 *
 */
public final class SearchCommand extends BaseCommand {

    public final Search search;
    public final MultiHolder platformClientUtils;

    /**
     * @param environment the environment to be used for the command
     * @param platformUtils the Branovan http utils used to send the http requests.
     * @param search the search object holding all the criteria
     */
    public SearchCommand(CommandEnvironment environment, MultiHolder platformUtils, Search search) {
        super(environment, false, true);
        this.platformClientUtils = platformUtils;
        this.search = search;
    }

    @Override
    public Object execute() {
        SearchResultResource result = null;
        SearchResource searchResource = SearchResource.get(search);
        List<String> channelKeys = searchResource.getChannelKeys();
        
        // Missing or empty channel keys are replaced by one key from the configuration, so the
        // remote search targets at least one channel.
        if (channelKeys == null || searchResource.getChannelKeys() != null
                && searchResource.getChannelKeys().isEmpty()) {
            List<String> keys = new ArrayList<String>();
            keys.add(((BranovanSdkConfiguration) platformClientUtils.primary).getChannelKey());
            searchResource.setChannelKeys(keys);
        }

        // Whether the wallet is wanted is read from the Search. The later removal and re-adding
        // act on the SearchResource's type list.
        boolean walletSearch = search.getTypes().contains(SearchResourceTypes.walletType());

        //Check if this is local search
        if (walletSearch) {
            // In the wallet-only case the search succeeds only when a consumer is stored.
            // Otherwise FAILED is sent and null is returned.
            if (searchResource.getTypes().size() == 1) {
                CachingDatabaseHandler cachingDatabaseHandler = (CachingDatabaseHandler) storage;

                if (cachingDatabaseHandler.getConsumer() != null) {
                    result = new SearchResultResource();
                    result.setWallet(cachingDatabaseHandler.getWallet());
                }
                
                if (result != null) {
                    result = new SearchResultClientAdapter(result);
                    sendMessage(new SearchResultMessage(SearchResultMessage.Type.SUCCESS, search, result));
                } else {
                    sendFailedMessage();
                }
                
                return result;
            } else {
                // Removing the wallet type keeps it out of the remote request. It is added back
                // after the request so that the cache lookup below uses the full type list.
                searchResource.getTypes().remove(SearchResourceTypes.walletType());
            }
        }

        LogHolder.logger.info("Executing search now!");

        SearchResultMessage.Type resultState = SearchResultMessage.Type.SUCCESS;

        try {
            result = platformClientUtils.executeSearch(consumer, searchResource);

        } catch (PodifiException e) {
            LogHolder.logger.error(e, "Platform exception when searching");
            // A response that carries a status means the server answered, which gives FAILED. A
            // missing response or a missing status gives FAILED_NO_CONNECTION.
            resultState =
                    e.response != null && ((BranovanResponseInfo) e.response).status != null
                            ? SearchResultMessage.Type.FAILED
                            : SearchResultMessage.Type.FAILED_NO_CONNECTION;
        }

        if (walletSearch) {
            searchResource.getTypes().add(SearchResourceTypes.walletType());
        }

        if (result == null) {
            // This covers both a thrown exception and a null result. The state chosen above is
            // still sent along with the cached data.
            result =
                    ((CachingDatabaseHandler) storage).getSearchResult(searchResource);
        } else {
            if (walletSearch) {
                // A remote result gets its wallet from the cache, because the wallet type was left
                // out of the request.
                result.setWallet(((CachingDatabaseHandler) storage).getWallet());
            }
        }

        result = new SearchResultClientAdapter(result);

        sendMessage(new SearchResultMessage(resultState, search, result));

        return result;
    }

    @Override
    public void onConnectionFailure() {
        sendMessage(new SearchResultMessage(SearchResultMessage.Type.FAILED_NO_CONNECTION, search,
                null));
    }

    @Override
    public void sendFailedMessage() {
        sendMessage(new SearchResultMessage(SearchResultMessage.Type.FAILED, search, null));
    }

}
