package app.optin;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Common base for every hero holder, so bindViewHolder can take any of them and cast per mode.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder  {

    /**
     * Constructor for base view holder class.
     *
     * @param itemView The item view.
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
