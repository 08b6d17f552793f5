package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import com.mbplc.sizzlingapp.R;

import app.optin.SpacingItemDecoration;

/**
 * Supplies per-row spacing for a list, with mode choosing the rule. Modes 0 and 2 give top spacing
 * only to rows of view type 0. Mode 1 looks up each row in a LoyaltySchemeFragment's adapter to
 * pick its bottom spacing, and mode 2 adds none below. Mode 0 and any other value use the plain
 * bottom value.
 */
public final class LoyaltySpacingDecoration extends SpacingItemDecoration {

    public final BaseIssueFragment host;

    public final int mode;

    public LoyaltySpacingDecoration(final BaseIssueFragment host, final int left,
            final int right, final int top, final int bottom, final int mode) {
        super(left, right, top, bottom);
        this.mode = mode;
        this.host = host;
    }

    /**
     * Zero margins with mode 1: top is always 0, and bottom is 0 except for TERMS rows.
     */
    public LoyaltySpacingDecoration(final LoyaltySchemeFragment fragment) {
        super(0, 0, 0, 0);
        mode = 1;
        host = fragment;
    }

    @Override
    public final int getTopOffset(final int viewType) {
        switch (mode) {
            case 0:
                // For example, with top 16 a row of type 0 gets 16 and a row of type 1 gets 0.
                return viewType == 0 ? top : 0;
            case 2:
                return viewType == 0 ? top : 0;
            default:
                return top;
        }
    }

    @Override
    public final int getBottomOffset(final int viewType) {
        // Mode 1 requires host to be a LoyaltySchemeFragment, and viewType indexes its
        // adapter.items. TERMS rows use the card_margin_bottom integer. Mode 2 never adds
        // bottom spacing.
        switch (mode) {
            case 1:
                return ((LoyaltySchemeFragment) host).adapter.items
                        .get(viewType) == LoyaltyDetailRowType.TERMS ? ((LoyaltySchemeFragment) host)
                                .getResources().getInteger(R.integer.card_margin_bottom) : bottom;
            case 2:
                return 0;
            default:
                return bottom;
        }
    }

}
