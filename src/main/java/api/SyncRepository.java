package api;

import app.support.MultiHolder;
import environment.CommandEnvironment;

/**
 * What a sync works with: the local storage and the platform client (MultiHolder kind 25). Its
 * monitor guards the queued loyalty events while they are sent.
 */
public final class SyncRepository {
    public final CommandEnvironment storage;
    public final MultiHolder apiClient;

    public SyncRepository(CommandEnvironment storage, MultiHolder apiClient) {
        this.storage = storage;
        this.apiClient = apiClient;
    }
}
