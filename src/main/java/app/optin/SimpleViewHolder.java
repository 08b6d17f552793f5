/*
 * View holder that adds nothing to ItemViewHolder beyond its constructor.
 */
package app.optin;

import android.view.View;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.ItemViewHolder;

public final class SimpleViewHolder extends ItemViewHolder {
    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
