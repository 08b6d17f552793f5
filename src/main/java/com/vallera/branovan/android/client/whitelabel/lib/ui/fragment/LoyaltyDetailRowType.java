/*
 * Lists the row kinds of a loyalty detail list; each kind's view type number equals its ordinal.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

public enum LoyaltyDetailRowType {
	IMAGE_HEADER(0),
	TITLE_HEADER(1),
	TOTAL(2),
	DESCRIPTION(3),
	TRANSACTIONS_HEADER(4),
	TRANSACTIONS(5),
	TERMS_HEADER(6),
	TERMS(7);

	public final int viewType;

	LoyaltyDetailRowType(int viewType) {
		this.viewType = viewType;
	}
}
