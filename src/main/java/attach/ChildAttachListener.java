package attach;

import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.PagingListFragment;

/**
 * The app's RecyclerView child attach/detach listener (R8-merged, one class per job {@code kind}).
 * Kind 1 is PagingListFragment's list (added in onViewCreated): when the first card of a list that
 * was empty comes on screen, the position kept in savedListState is applied. onResume's restore
 * comes before the cards (setDisplayables posts them), and the list's layout with no items drops
 * it; so a list back from the back stack opens where it was left.
 */
public final class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final Object owner;
    public final int kind;

    public ChildAttachListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        final PagingListFragment fragment = (PagingListFragment) owner;
        final Parcelable state = fragment.savedListState;
        if (state != null && fragment.recyclerView != null && fragment.recyclerView.getChildCount() == 1) {
            // Posted: a state restored during this layout pass would be dropped at its end.
            fragment.recyclerView.post(() -> {
                if (fragment.layoutManager != null) {
                    fragment.layoutManager.onRestoreInstanceState(state);
                }
            });
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
    }
}
