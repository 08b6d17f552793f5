package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.content.SearchRecentSuggestionsProvider;

/**
 * Recent-search suggestions of the app's search (SearchRecentSuggestions is built with this
 * class's name as authority and MODE; LogoutAndVerifyListener clears the history on logout).
 */
public class SearchSuggestionsProvider extends SearchRecentSuggestionsProvider {
    public static final String AUTHORITY = SearchSuggestionsProvider.class.getName();
    public static final int MODE = DATABASE_MODE_QUERIES;

    public SearchSuggestionsProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }
}
