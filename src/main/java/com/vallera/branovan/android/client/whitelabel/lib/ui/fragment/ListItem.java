/*
 * Marker for list entries that can be parcelled, adding no methods.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.os.Parcelable;

public interface ListItem extends Parcelable {}
