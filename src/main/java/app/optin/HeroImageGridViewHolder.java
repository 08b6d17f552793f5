/*
 * Holds a hero grid item's container and image view, looked up once from the layout, and can post
 * a delayed task to the image.
 */
package app.optin;

import android.view.View;
import android.view.ViewGroup;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.AspectRatioPointedImageView;

import app.callbacks2.Task;

public final class HeroImageGridViewHolder extends BaseViewHolder {
    public final ViewGroup gridItemContainer;
    public final AspectRatioPointedImageView imageView;

    public HeroImageGridViewHolder(View itemView) {
        super(itemView);
        this.gridItemContainer = itemView.findViewById(R.id.fragment_heroimages_grid_standard_item);
        this.imageView = itemView.findViewById(R.id.fragment_heroimages_grid_standard_item_imageview);
    }

    public final void scheduleRefresh() {
        Task task2 = new Task(this, 5);
        // The task runs on the UI thread through the image view's message queue, about 250 ms
        // after posting.
        this.imageView.postDelayed(task2, 250L);
    }
}
