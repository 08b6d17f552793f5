package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.View;

import app.optin.BaseViewHolder;

/**
 * Standard fragment view holder container object
 *
 */
public class FragmentViewHolder extends BaseViewHolder {

	/**
	 * Initializer constructor for Fragment ViewHolder
	 *
	 * @param itemView
	 * 		Root view of the item
	 */
	public FragmentViewHolder(final View itemView) {
		// Adds nothing of its own; all behaviour comes from BaseViewHolder.
		super(itemView);
	}
}
