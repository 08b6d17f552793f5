package app.optin;

import android.view.View;

import j1.k1_2;

/**
 * Common base for every hero holder, so bindViewHolder can take any of them and cast per mode.
 */
public abstract class BaseViewHolder extends k1_2  {

    /**
     * Constructor for base view holder class.
     *
     * @param itemView The item view.
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
