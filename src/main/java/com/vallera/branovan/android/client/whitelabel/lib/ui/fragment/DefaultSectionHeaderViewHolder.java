/*
 * View holder for a list section header that shows a title over the theme's card base colour.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.PayloadDispatcher;
import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;

public final class DefaultSectionHeaderViewHolder extends SectionViewHolder {

    /**
     * Field initialisers run after the super constructor, so itemView is already the inflated
     * header layout here. The lookup gives null if the layout lacks the id, and bindTitle then
     * does nothing.
     */
    public final TextView headerText = (TextView) itemView.findViewById(R.id.default_section_header_tv);

    public final void bindTitle(final String text) {
        final TextView headerTv = headerText;
        if (headerTv != null) {
            final Context context = headerTv.getContext();
            headerTv.setBackgroundColor(PayloadDispatcher.getThemeHolder(context)
                    .getColor(ThemeColor.cardBase));
        }
        if (headerTv != null) {
            headerTv.setText(text);
        }
    }

    public DefaultSectionHeaderViewHolder(final RecyclerView itemView) {
        super(itemView, R.layout.default_section_header);
    }
}
