/*
 * Callback for the empty wallet's go-to-welcome action, which receives the related display
 * attributes.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import com.vallera.branovan.android.client.whitelabel.lib.utils.DisplayAttributes;

public interface EmptyWalletListener {
    void onEmptyWalletGoToWelcomeClicked(DisplayAttributes attributes);
}
