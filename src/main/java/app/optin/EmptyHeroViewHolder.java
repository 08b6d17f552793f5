package app.optin;

import android.view.View;
import android.widget.ImageView;

import com.mbplc.sizzlingapp.R;

/**
 * Holds a loading image view.
 */
public final class EmptyHeroViewHolder extends BaseViewHolder {
    public final ImageView heroImageView;

    /**
     * Constructor for initialising view holder.
     *
     * @param itemView The item view.
     */
    public EmptyHeroViewHolder(View itemView) {
        super(itemView);
        // Null when the layout has no empty_hero_image_view. Mode 3 binding checks for this before
        // loading.
        this.heroImageView = (ImageView) itemView.findViewById(R.id.empty_hero_image_view);
    }

}
