package app.optin;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vallera.branovan.android.client.whitelabel.lib.utils.ScreenWidthPercent;

/**
 * Spacing between the home screen's hero tiles: the configured home screen border is a percentage
 * of the screen width (negative = no border, see ScreenWidthPercent); each tile gets half of it on
 * every side, so neighbours end up one full border apart.
 */
public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public ItemSpacingDecoration(Context context, double borderPercent) {
        ScreenWidthPercent border = new ScreenWidthPercent(context, borderPercent);
        this.spacing = border.getEnabled() ? (int) border.getWidth() : 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int half = this.spacing / 2;
        outRect.set(half, half, half, half);
    }
}
