package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

/**
 * Queued call to notifyDataSetChanged() on an InviteAdapter. The adapter is held strongly until this runs.
 */
public final class DelayedCallRunnable implements java.lang.Runnable {
    public final int type;
    public final InviteAdapter target;

    @Override
    public final void run() {
        int i = this.type;
        androidx.recyclerview.widget.RecyclerView.Adapter ref = this.target;
        // Every type value calls notifyDataSetChanged().
        switch (i) {
            case 0:
                ref.notifyDataSetChanged();
                break;
            default:
                ref.notifyDataSetChanged();
                break;
        }

    }

    public DelayedCallRunnable(InviteAdapter owner, int type) {
        this.type = type;
        this.target = owner;
    }
}
