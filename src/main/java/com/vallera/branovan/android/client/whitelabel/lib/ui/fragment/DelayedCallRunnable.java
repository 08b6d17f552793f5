package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

/**
 * Queued call to d() on an InviteAdapter. The adapter is held strongly until this runs.
 */
public final class DelayedCallRunnable implements java.lang.Runnable {
    public final int type;
    public final InviteAdapter target;

    @Override
    public final void run() {
        int i = this.type;
        j1.i0_2 ref = this.target;
        // Every type value calls d().
        switch (i) {
            case 0:
                ref.d();
                break;
            default:
                ref.d();
                break;
        }

    }

    public DelayedCallRunnable(InviteAdapter owner, int type) {
        this.type = type;
        this.target = owner;
    }
}
