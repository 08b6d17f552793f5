/*
 * Wraps a base fragment in a final reference so the fragment can be handed over as a
 * FragmentCallback.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import app.optin.FragmentCallback;

public final class FragmentRef implements FragmentCallback {
    public final BaseFragment fragment;

    public FragmentRef(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
