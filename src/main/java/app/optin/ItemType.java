/*
 * Gives each RecyclerView item fixed left and right offsets, plus top and bottom offsets taken
 * from two overridable hooks. The hooks receive the item's adapter position, so a subclass can
 * vary vertical spacing per item.
 */
package app.optin;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemType
        extends RecyclerView.ItemDecoration {
    public final int bottom;
    public final int left;
    public final int right;
    public final int top;

    public ItemType(final int left, final int right, final int top, final int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public final void getItemOffsets(final Rect rect, final View view, final RecyclerView recyclerView, final RecyclerView.State state) {
        // A view not held by any view holder gets position -1, which is passed to the hooks
        // unchanged.
        final RecyclerView.ViewHolder holder = recyclerView.findContainingViewHolder(view);
        final int position;
        if (holder != null) {
            position = holder.getAbsoluteAdapterPosition();
        } else {
            position = -1;
        }
        recyclerView.getAdapter().getItemCount();
        rect.left = left;
        rect.right = right;
        rect.bottom = getBottomOffset(position);
        rect.top = getTopOffset(position);
    }

    /**
     * Ignores the position and returns the fixed bottom value. Subclasses may override it and the
     * top hook, since neither is final.
     */
    public int getBottomOffset(final int position) {
        return bottom;
    }

    public int getTopOffset(final int position) {
        return top;
    }
}
