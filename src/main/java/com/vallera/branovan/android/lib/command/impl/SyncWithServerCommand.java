/*
 * Runs up to three sync steps in a fixed order, each only when its type was requested: it sends
 * stored loyalty events, runs a location search and caches its parts, and submits the consumer
 * with fresh device details. The loyalty and consumer steps need a logged-in consumer. Only the
 * search step can change the overall outcome from SUCCESS to a failure, while an unauthorized
 * response in the loyalty or consumer step is rethrown and ends execute early. The search and its
 * result message are kept in fields so that getSearchResult can attach them to the final message
 * and to every failure message.
 */
package com.vallera.branovan.android.lib.command.impl;

import android.content.Context;
import android.location.Location;

import com.vallera.branovan.android.lib.persistence.impl.CachingDatabaseHandler;
import com.vallera.branovan.android.lib.persistence.impl.NearbyWrapper;
import com.vallera.branovan.android.lib.persistence.impl.WalletWrapper;
import com.vallera.branovan.android.lib.resource.core.ConfigurationResource;
import com.vallera.branovan.android.lib.resource.core.ConsumerResource;
import com.vallera.branovan.android.lib.resource.core.DeviceResource;
import com.vallera.branovan.android.lib.resource.core.SearchResource;
import com.vallera.branovan.android.lib.resource.core.SearchResultClientAdapter;
import com.vallera.branovan.android.lib.resource.core.SearchResultResource;
import com.vallera.branovan.android.lib.resource.fortifi.LoyaltyEventResource;
import com.vallera.branovan.android.sdk.BranovanSdkConfiguration;
import com.vallera.branovan.android.sdk.message.BaseMessage;
import com.vallera.branovan.android.sdk.message.SearchResultMessage;
import com.vallera.branovan.android.sdk.message.SyncWithServerMessage;
import com.vallera.branovan.android.sdk.model.Search;
import com.vallera.branovan.android.sdk.model.SearchResourceType;
import com.vallera.branovan.android.sdk.model.SearchResourceTypes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import api.PodifiException;
import collection.ResourceCollection;
import api.PodifiStatus;
import api.SyncRepository;
import app.support.MultiHolder;
import app.callbacks3.DeviceHelper;
import environment.CommandEnvironment;
import json.ResourceHelper;
import app.sdk.LocationProvider;
import logging.LogHolder;
import branovan.ExceptionResponse;
import branovan.BranovanResponseInfo;
import util.ListUtils;

/**
 * Syncs the SDK with the server: loyalty events, search results and consumer
 * details, depending on the requested sync types.
 */
public final class SyncWithServerCommand extends BaseCommand {
    /**
     * Built in the constructor from the given storage and client; its storage and apiClient fields
     * serve every database and server call in execute.
     */
    public final SyncRepository syncRepository;
    public final Context context;
    public final LocationProvider locationProvider;
    /**
     * Maps each requested CommandType to its CommandSpec; a later spec of the same type replaces
     * an earlier one. Only containsKey and get are used, so the order of the given set does not
     * affect the order of the steps.
     */
    public final HashMap syncTypes;
    /**
     * Set by the search step; stays null when no search step runs or when the spec has no search
     * types.
     */
    public Search search;
    /**
     * Set only once a search attempt has finished and its message is built; read by
     * getSearchResult.
     */
    public SearchResultMessage searchResultMessage;

    public SyncWithServerCommand(Context appContext, MultiHolder apiClient,
                                 CommandEnvironment storage, LocationProvider locationProvider, Set<CommandSpec> commandSpec) {
        super(storage, false, true);
        this.syncRepository = new SyncRepository(storage, apiClient);
        this.context = appContext;
        this.locationProvider = locationProvider;
        this.syncTypes = new HashMap<>();
        for (CommandSpec spec : commandSpec) {
            this.syncTypes.put(spec.type, spec);
        }
    }

    @Override
    public final Object execute() {
        // Read once, so the logged location and the location used for the search are the same.
        final Location l = ((LocationProvider) locationProvider).getLocation();
        LogHolder.logger.debug("Current location:" + l + " sync types: " + syncTypes
                + " consumer logged in: " + (consumer != null));
        // Starts as SUCCESS and is lowered only by the search step; failed loyalty events or a
        // failed consumer update, unless unauthorized, leave it unchanged.
        SyncWithServerMessage.Type syncType = SyncWithServerMessage.Type.SUCCESS;

        /**
         * Sync the loyalty events, only with a logged in consumer
         */
        if (consumer != null && syncTypes.containsKey(CommandType.LOYALTY_EVENTS)) {
            LogHolder.logger.debug("Sync call Syncing loyalty events");

            final SyncRepository syncRepository = this.syncRepository;
            final ConsumerResource consumer = this.consumer;
            // Holds the repository's monitor while the stored events are read, sent and deleted,
            // so other code that synchronizes on the same repository cannot work on them at the
            // same time.
            synchronized (syncRepository) {
                final CommandEnvironment databaseHandler = syncRepository.storage;
                ArrayList<LoyaltyEventResource> arrayList = ((CachingDatabaseHandler) databaseHandler).getLoyaltyEvents();
                LogHolder.logger.debug("Syncing loyalty events count:" + arrayList.size());

                for (LoyaltyEventResource loyaltyEventResource : arrayList) {
                    try {

                        final boolean sentLoyaltyEvent = syncRepository.apiClient.submitLoyaltyEvent(consumer, loyaltyEventResource);
                        LogHolder.logger.debug("Loyalty event sync result:" + sentLoyaltyEvent + " for event: " + loyaltyEventResource.getValidatedOn());
                        // An event is removed from storage only when the server accepted it;
                        // rejected or failed events stay stored and are sent again on the next
                        // sync.
                        if (sentLoyaltyEvent) {
                            ((CachingDatabaseHandler) databaseHandler).removeLoyaltyEvent(loyaltyEventResource);
                        }
                    } catch (PodifiException e) {
                        // Other PodifiExceptions end here after logging, and the loop goes on with
                        // the next event; exceptions of other kinds are not caught.
                        LogHolder.logger.error("Failed to sync loyalty event:" + loyaltyEventResource);
                        // An unauthorized consumer has to be handled further up
                        if ((e.response != null && ((BranovanResponseInfo) e.response).status == PodifiStatus.UNAUTHORIZED)) {
                            // Rethrowing leaves the remaining events unsent and skips the search
                            // and consumer steps.
                            throw e;
                        }
                    }
                }
            }
        }

        /**
         * Sync the offers
         */
        if (syncTypes.containsKey(CommandType.SEARCH)) {
            LogHolder.logger.debug("Sync call Syncing offers");
            final CommandSpec spec = (CommandSpec) syncTypes.get(CommandType.SEARCH);
            if (spec != null) {
                final SyncRepository syncRepository = this.syncRepository;
                final ConsumerResource consumer = this.consumer;
                final List<SearchResourceType> searchTypes = (List<SearchResourceType>) spec.searchTypes;
                LogHolder.logger.debug("Start sync search now, search types: %s", searchTypes);
                SearchResultResource result = null;
                // With no search types no Search is built, and the field is reset to null.
                if (searchTypes == null) {
                    LogHolder.logger.error("Cannot run a sync search as no types specified");
                    search = null;
                } else {
                    LogHolder.logger.debug("Sync search, consumer is null? %s", consumer == null);
                    final Search.Builder builder = new Search.Builder()
                            .setChannelKeys(Collections.singletonList(((BranovanSdkConfiguration) syncRepository.apiClient.primary).getChannelKey()))
                            .setLocation(l);
                    for (SearchResourceType searchType : searchTypes) {
                        // Wallet items are only searched for with a logged in consumer
                        if (searchType.equals(SearchResourceTypes.walletType()) && consumer == null) {
                            continue;
                        }
                        builder.addType(searchType);
                    }
                    final ConfigurationResource configuration = (ConfigurationResource) ((CachingDatabaseHandler) syncRepository.storage)
                            .loadObject(ConfigurationResource.class, "configuration");
                    // The radius comes from the stored configuration's searchRadius, with 1000.0
                    // passed as the fallback, or is 1000.0 outright when no configuration is
                    // stored.
                    if (configuration != null) {
                        builder.setDistance(configuration.getDouble("searchRadius", 1000.0));
                    } else {
                        builder.setDistance(1000.0);
                    }
                    search = builder.build();
                }

                // Both values start as success; a null result or a caught PodifiException lowers
                // them.
                SearchResultMessage.Type resultType = SearchResultMessage.Type.SUCCESS;
                BaseMessage.TypeExtension typeExtension = BaseMessage.TypeExtension.NONE;
                try {
                    result = syncRepository.apiClient.executeSearch(consumer, SearchResource.get(search));
                    if (result == null) {
                        resultType = SearchResultMessage.Type.FAILED;
                    }
                } catch (PodifiException e) {
                    // An SSL failure is FAILED with the FAILED_SSL extension. An exception with no
                    // response, or with no status, means no connection was made. Any other status
                    // is plain FAILED. Exceptions other than PodifiException are not caught here.
                    if (e.sslFailure) {
                        resultType = SearchResultMessage.Type.FAILED;
                        typeExtension = BaseMessage.TypeExtension.FAILED_SSL;
                    } else if (e.response == null || ((BranovanResponseInfo) e.response).status == null) {
                        resultType = SearchResultMessage.Type.FAILED_NO_CONNECTION;
                    } else {
                        resultType = SearchResultMessage.Type.FAILED;
                    }
                    LogHolder.logger.error(e, "Error in sync search");
                }

                final CommandEnvironment environment = syncRepository.storage;
                // Only a successful search overwrites the cache.
                if (resultType == SearchResultMessage.Type.SUCCESS) {
                    // Store each requested part of the result
                    final CachingDatabaseHandler databaseHandler = (CachingDatabaseHandler) environment;
                    LogHolder.logger.debug("Setting search result for types: %s", new Object[]{search.getTypes()});
                    // Each type that was put into the Search saves its matching part under a fixed
                    // key; types with no branch here are not stored. The configuration is skipped
                    // when absent, so the one stored earlier, which also sets the search radius
                    // above, is kept.
                    for (SearchResourceType resourceType : search.getTypes()) {
                        if (resourceType.equals(SearchResourceTypes.heroImageType())) {
                            databaseHandler.saveCollection(new ResourceCollection((List) ResourceHelper.checkNotNull(result.getHeroImages())), "heroimages");
                        } else if (resourceType.equals(SearchResourceTypes.welcomeImageType())) {
                            databaseHandler.saveCollection(new ResourceCollection((List) ResourceHelper.checkNotNull(result.getWelcomeImages())), "welcomeimages");
                        } else if (resourceType.equals(SearchResourceTypes.menuImageType())) {
                            databaseHandler.saveCollection(new ResourceCollection((List) ResourceHelper.checkNotNull(result.getMenuImages())), "menuimages");
                        } else if (resourceType.equals(SearchResourceTypes.tagType())) {
                            databaseHandler.saveCollection(new ResourceCollection((List) ResourceHelper.checkNotNull(result.getTags())), "tags");
                        } else if (resourceType.equals(SearchResourceTypes.configurationType())) {
                            if (result.getConfiguration() != null) {
                                databaseHandler.saveObject((ConfigurationResource) result.getConfiguration(), "configuration");
                            }
                        } else if (resourceType.equals(SearchResourceTypes.inviteType())) {
                            databaseHandler.saveCollection(new ResourceCollection((List) ResourceHelper.checkNotNull(result.getInvites())), "invites");
                        } else if (resourceType.equals(SearchResourceTypes.nearbyType())) {
                            databaseHandler.saveObject(NearbyWrapper.get(ResourceHelper.checkNotNull(result.getNearby())), "nearby");
                        } else if (resourceType.equals(SearchResourceTypes.walletType())) {
                            databaseHandler.saveObject(WalletWrapper.get(ListUtils.toArrayList(ResourceHelper.checkNotNull(result.getWallet()))), "wallet");
                        } else if (resourceType.equals(SearchResourceTypes.siteType())) {
                            databaseHandler.saveCollection(new ResourceCollection((List) ResourceHelper.checkNotNull(result.getSites())), "sites");
                        }
                    }
                } else {
                    // Fall back to the stored result of this search
                    result = ((CachingDatabaseHandler) environment).getSearchResult(search);
                }

                // After a failure the result may be the cached one while resultType still reports
                // the failure, so listeners get old data together with the error. A null result
                // stays null rather than being wrapped.
                final SearchResultResource clientResult = result != null ? new SearchResultClientAdapter(result) : result;
                final SearchResultMessage message = new SearchResultMessage(resultType, search, clientResult);
                message.setTypeExtension(typeExtension);
                searchResultMessage = message;

                // A FAILED type or the SSL extension gives FAILED, FAILED_NO_CONNECTION carries
                // over, and SUCCESS leaves syncType as it was.
                if (searchResultMessage.getType() == SearchResultMessage.Type.FAILED
                        || searchResultMessage.getTypeExtension() == BaseMessage.TypeExtension.FAILED_SSL) {
                    syncType = SyncWithServerMessage.Type.FAILED;
                } else if (searchResultMessage.getType() == SearchResultMessage.Type.FAILED_NO_CONNECTION) {
                    syncType = SyncWithServerMessage.Type.FAILED_NO_CONNECTION;
                }
            }
        }

        /**
         * Sync the consumer details, only with a logged in consumer
         */
        if (consumer != null && syncTypes.containsKey(CommandType.CONSUMER)) {
            LogHolder.logger.debug("Sync call going to update consumer");
            // The device details are refreshed from the context and DeviceHelper and set back on
            // the consumer before submitting, so the server receives them current.
            final DeviceResource deviceResource = consumer.getDevice();
            ResourceHelper.populateDevice(deviceResource, context);
            DeviceHelper.populate(deviceResource);
            consumer.setDevice(deviceResource);
            final SyncRepository syncRepository = this.syncRepository;
            final ConsumerResource consumer = this.consumer;
            final CommandEnvironment commandEnvironment = syncRepository.storage;
            try {
                final ConsumerResource consumerResource = syncRepository.apiClient.submitConsumerResource(consumer);
                // The response is saved only while a consumer is still stored, so a logout during
                // the request is not undone by this save.
                if (((CachingDatabaseHandler) commandEnvironment).getConsumer() != null) {
                    ((CachingDatabaseHandler) commandEnvironment).saveConsumer(consumerResource);
                } else {
                    LogHolder.logger.warn("Executed update consumer, but consumer has been logged out (is null), so not saving result");
                }
            } catch (final PodifiException e) {
                LogHolder.logger.error(e, "Could not update consumer");
                if ((e.response != null && ((BranovanResponseInfo) e.response).status == PodifiStatus.UNAUTHORIZED)) {
                    // Unauthorized is rethrown as in the loyalty step; every other failure is only
                    // logged, and the sync still finishes and reports syncType.
                    throw e;
                }
            } catch (final Exception e) {
                LogHolder.logger.error(e, "Could not update consumer, general exception");
            }
        }
        // Notify onwards via messages
        sendMessage(new SyncWithServerMessage(syncType, true, getSearchResult()));
        // Returns true only for SUCCESS; the message above has already been sent whichever the
        // outcome.
        return syncType == SyncWithServerMessage.Type.SUCCESS ? Boolean.valueOf(true) : Boolean.valueOf(false);
    }

    @Override
    public final void onBranovanException(ExceptionResponse exceptionResponse) {
        final BranovanResponseInfo responseInfo = (BranovanResponseInfo) exceptionResponse;
        final SyncWithServerMessage.Type failType = (responseInfo.status == PodifiStatus.UNAUTHORIZED
                ? SyncWithServerMessage.Type.FAILED_UNAUTHORIZED
                : SyncWithServerMessage.Type.FAILED);
        sendFailureMessage(responseInfo, new SyncWithServerMessage(
                failType, false, getSearchResult()));
    }

    /**
     * If a Search was built but no message was made, for example because the search step threw
     * before that point, a FAILED message for that search with no result is built instead. With
     * neither a search nor a message, this returns null.
     */
    public final SearchResultMessage getSearchResult() {
        if (searchResultMessage == null && search != null) {
            return new SearchResultMessage(SearchResultMessage.Type.FAILED,
                    search, null);
        }

        return searchResultMessage;
    }

    @Override
    public final void onConnectionFailure() {
        sendMessage(new SyncWithServerMessage(SyncWithServerMessage.Type.FAILED_NO_CONNECTION,
                false, getSearchResult()));
    }

    @Override
    public final void sendFailedMessage() {
        sendMessage(new SyncWithServerMessage(SyncWithServerMessage.Type.FAILED, false,
                getSearchResult()));
    }
}
