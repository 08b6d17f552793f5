package j1;

import androidx.recyclerview.widget.RecyclerView;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.PagingListFragment;

/**
 * The app's RecyclerView scroll listener under the short name the shrinker filed it under (not
 * RecyclerView's; no androidx.recyclerview class has this name). {@code owner} is the screen,
 * {@code kind} picks the job. Kind 1 is PagingListFragment's list (added in onViewCreated, removed
 * by clearOnScrollListeners in onDestroyView): once the list comes to rest its position is kept in
 * savedListState, so a list whose view comes back from the back stack (with no
 * onSaveInstanceState in between) is put back there by onResume.
 */
public final class m_2 extends RecyclerView.OnScrollListener {
    public final Object owner;
    public final int kind;

    public m_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        PagingListFragment fragment = (PagingListFragment) owner;
        if (newState == RecyclerView.SCROLL_STATE_IDLE && fragment.layoutManager != null) {
            fragment.savedListState = fragment.layoutManager.onSaveInstanceState();
        }
    }
}
