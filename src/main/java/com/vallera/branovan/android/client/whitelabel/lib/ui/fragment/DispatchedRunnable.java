/*
 * Runs one of five BaseFragment loading-state helpers on the given fragment, chosen by kind, so
 * each can be posted as a plain Runnable.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

public final class DispatchedRunnable implements Runnable {

    public final int kind;
    public final BaseFragment fragment;

    public DispatchedRunnable(final BaseFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                BaseFragment.clearRefreshing(fragment);
                return;
            case 1:
                BaseFragment.showAnimatedLoading(fragment);
                return;
            case 2:
                BaseFragment.showSpinner(fragment);
                return;
            case 3:
                BaseFragment.hideSpinner(fragment);
                return;
            // Any kind outside 0 to 3, not only 4, hides the animated loading.
            default:
                BaseFragment.hideAnimatedLoading(fragment);
        }
    }

}
