/*
 * Tells a GridLayoutManager how many columns each hero image takes. It reads the layout mode and
 * context from the adapter's HeroImageBinder and the total span from a resource integer.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.mbplc.sizzlingapp.R;
import app.optin.HeroImageBinder;

public final class HeroImageSpanSizeLookup
    extends GridLayoutManager.SpanSizeLookup
{
    public final HeroImagesAdapter adapter;

    public HeroImageSpanSizeLookup(HeroImagesAdapter adapter)
    {
        this.adapter = adapter;
    }

    // Span taken by the hero image at the given position, depending on the binder's layout mode
    @Override
    public final int getSpanSize(int i)
    {
        // The cast throws ClassCastException if the adapter's binder is not a HeroImageBinder.
        HeroImageBinder heroImageBinder = (HeroImageBinder)adapter.heroBinder;
        int mode = heroImageBinder.mode;
        Context context = heroImageBinder.context;
        int span;
        switch (mode)
        {
        // In modes 0 and 1 only position 0 is full width and every later item takes half. With a
        // total of 4, position 0 gets 4 and position 1 gets 2. Integer division rounds odd totals
        // down.
        case 0:
        case 1:
            span = context.getResources().getInteger(R.integer.hero_image_total_span);
            if (i != 0)
            {
                span /= 2;
            }
            break;

        // Positions 0, 3, 6 and so on are full width and the rest take half. With a total of 2,
        // position 3 gets 2 and position 4 gets 1.
        case 2:
            span = context.getResources().getInteger(R.integer.hero_image_total_span);
            if (i != 0 && i % 3 != 0)
            {
                span /= 2;
            }
            break;

        // Mode 3 makes every item full width, mode 4 makes every item half width, and any other
        // mode is treated like mode 3.
        case 3:
            span = context.getResources().getInteger(R.integer.hero_image_total_span);
            break;

        case 4:
            span = context.getResources().getInteger(R.integer.hero_image_total_span) / 2;
            break;

        default:
            span = context.getResources().getInteger(R.integer.hero_image_total_span);
            break;
        }
        return span;
    }
}
