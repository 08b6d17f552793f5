package attach;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import logging.LogHolder;

/**
 * The app's RecyclerView child attach/detach listener (R8-merged, one class per job {@code kind}).
 * Kind 1 is PagingListFragment's list (added in onViewCreated); its body was lost in recovery, so
 * it only logs until that case is written here.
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
        LogHolder.logger.verbose("Child attached %s, kind %s", view, kind);
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        LogHolder.logger.verbose("Child detached %s, kind %s", view, kind);
    }
}
