/*
 * Builds a lookup from SearchResultMessage.Type ordinals to case numbers: SUCCESS 1, FAILED 2,
 * FAILED_NO_CONNECTION 3, and 0 for any other type.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import com.vallera.branovan.android.sdk.message.SearchResultMessage;

/**
 * Maps {@link SearchResultMessage.Type} ordinals to switch case numbers.
 */
public abstract class SearchResultSwitchMap {

	public static final int[] SEARCH_RESULT_TYPE_CASES = new int[SearchResultMessage.Type.values().length];

	static {
		// Each entry sits in its own try, so a constant absent at run time only leaves its slot at
		// 0.
		try {
			SEARCH_RESULT_TYPE_CASES[SearchResultMessage.Type.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			SEARCH_RESULT_TYPE_CASES[SearchResultMessage.Type.FAILED.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			SEARCH_RESULT_TYPE_CASES[SearchResultMessage.Type.FAILED_NO_CONNECTION.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
	}
}
