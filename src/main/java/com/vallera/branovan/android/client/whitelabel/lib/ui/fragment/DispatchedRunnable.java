package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

/**
 * Runs one of five static loading-state actions on the fragment, chosen by kind. Any kind outside
 * 0 to 3 hides the animated loading.
 */
public final class DispatchedRunnable implements Runnable {

    public final int kind;
    public final BaseWhiteLabelFragment fragment;

    public DispatchedRunnable(final BaseWhiteLabelFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                BaseWhiteLabelFragment.clearRefreshing(fragment);
                return;
            case 1:
                BaseWhiteLabelFragment.showAnimatedLoading(fragment);
                return;
            case 2:
                BaseWhiteLabelFragment.showSpinner(fragment);
                return;
            case 3:
                BaseWhiteLabelFragment.hideSpinner(fragment);
                return;
            default:
                BaseWhiteLabelFragment.hideAnimatedLoading(fragment);
        }
    }

}
