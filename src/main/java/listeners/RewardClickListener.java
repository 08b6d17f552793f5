package listeners;

import android.view.View;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.PaginatedCardAdapter;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.PagingListFragment;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;

/**
 * Click listener of a reward offer card's reward button (PaginatedCardAdapter). It is given the
 * adapter, the list fragment, the card's Displayable and the card root view (R.id.card_resource);
 * a click opens the card as a tap on the card itself does: the fragment's onDisplayableClicked
 * with that root view, while the fragment is still added.
 */
public final class RewardClickListener implements View.OnClickListener {
    public final PaginatedCardAdapter adapter;
    public final PagingListFragment fragment;
    public final Displayable displayable;
    public final View cardView;

    public RewardClickListener(PaginatedCardAdapter adapter, PagingListFragment fragment, Displayable displayable, View cardView) {
        this.adapter = adapter;
        this.fragment = fragment;
        this.displayable = displayable;
        this.cardView = cardView;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.isAdded()) {
            this.fragment.onDisplayableClicked(this.displayable, this.cardView);
        }
    }
}
