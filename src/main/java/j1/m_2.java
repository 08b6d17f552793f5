package j1;

import androidx.recyclerview.widget.RecyclerView;

import logging.LogHolder;

/**
 * The app's RecyclerView scroll listener under the short name the shrinker filed it under (not
 * RecyclerView's; no androidx.recyclerview class has this name). {@code owner} is the screen,
 * {@code kind} picks the job. Kind 1 is PagingListFragment's list (added in onViewCreated, removed
 * by clearOnScrollListeners in onDestroyView); its body was lost in recovery, so it only logs
 * until that case is written here.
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
        LogHolder.logger.verbose("Scroll state %s, kind %s", newState, kind);
    }
}
