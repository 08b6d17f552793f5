package app.optin;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Fixed spacing around each row: left and right always, top and bottom as getTopOffset and
 * getBottomOffset give them for the row's adapter position (subclasses vary them per row).
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int left;
    public final int right;
    public final int top;
    public final int bottom;

    public SpacingItemDecoration(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    public int getTopOffset(int position) {
        return top;
    }

    public int getBottomOffset(int position) {
        return bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = left;
        outRect.right = right;
        // A row being removed has no adapter position; it keeps only the side spacing.
        if (position == RecyclerView.NO_POSITION) {
            outRect.top = 0;
            outRect.bottom = 0;
            return;
        }
        outRect.top = getTopOffset(position);
        outRect.bottom = getBottomOffset(position);
    }
}
