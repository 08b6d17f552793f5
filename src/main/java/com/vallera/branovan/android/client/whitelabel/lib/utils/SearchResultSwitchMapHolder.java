/*
 * Produces the same ordinal table as SearchResultSwitchMap: SUCCESS 1, FAILED 2,
 * FAILED_NO_CONNECTION 3 and 0 for other types.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import com.vallera.branovan.android.sdk.message.SearchResultMessage;

/**
 * Maps {@link SearchResultMessage.Type} ordinals to switch case numbers.
 */
public abstract class SearchResultSwitchMapHolder {

	public static final int[] SEARCH_RESULT_TYPE_CASES;

	static {
		int[] cases = new int[SearchResultMessage.Type.values().length];
		try {
			cases[SearchResultMessage.Type.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			cases[SearchResultMessage.Type.FAILED.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			cases[SearchResultMessage.Type.FAILED_NO_CONNECTION.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		// The field receives the array only after every entry is filled, so the table it exposes
		// is complete.
		SEARCH_RESULT_TYPE_CASES = cases;
	}
}
