package com.vallera.branovan.android.sdk.message;

/**
 * Result of a sync with the server. synced is true when every step ran; the search part, when one ran, is in searchResultMessage.
 */
public class SyncWithServerMessage extends BaseMessage {

    public enum Type {
        SUCCESS, FAILED, FAILED_NO_CONNECTION, FAILED_UNAUTHORIZED
    }

    private final Type type;
    private final boolean synced;
    private final SearchResultMessage searchResultMessage;

    public SyncWithServerMessage(Type type, boolean synced, SearchResultMessage searchResultMessage) {
        this.type = type;
        this.synced = synced;
        this.searchResultMessage = searchResultMessage;
    }

    public Type getType() {
        return type;
    }

    public boolean isSynced() {
        return synced;
    }

    public SearchResultMessage getSearchResultMessage() {
        return searchResultMessage;
    }

    @Override
    public String toString() {
        return String.format("[%s type: %s synced: %s searchResultMessage: %s typeExtension: %s errorMessage: %s]", getClass().getName(), type, synced, searchResultMessage, getTypeExtension(), errorMessage);
    }
}
