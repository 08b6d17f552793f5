package com.vallera.branovan.android.sdk.message;

import com.vallera.branovan.android.sdk.model.Search;
import com.vallera.branovan.android.sdk.model.SearchResult;

/**
 * Result of {@code search}: the search that was run and its result. A failed search may still carry the result last stored on the device.
 */
public class SearchResultMessage extends BaseMessage {

    public enum Type {
        SUCCESS, FAILED, FAILED_NO_CONNECTION
    }

    private final Type type;
    private final Search search;
    private final SearchResult result;

    public SearchResultMessage(Type type, Search search, SearchResult result) {
        this.type = type;
        this.search = search;
        this.result = result;
    }

    public Type getType() {
        return type;
    }

    public Search getSearch() {
        return search;
    }

    public SearchResult getResult() {
        return result;
    }

    @Override
    public String toString() {
        return String.format("[%s type: %s search: %s result: %s typeExtension: %s errorMessage: %s]", getClass().getName(), type, search, result, getTypeExtension(), errorMessage);
    }
}
