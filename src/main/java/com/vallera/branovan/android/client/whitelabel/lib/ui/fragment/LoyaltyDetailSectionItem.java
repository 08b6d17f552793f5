/*
 * Immutable pair of a section number and an optional Displayable for the loyalty detail list;
 * ofSection builds one with no displayable.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import androidx.annotation.Nullable;

import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;

public final class LoyaltyDetailSectionItem {
  public final int section;
  public final Displayable displayable;

  /**
   * The displayable may be null, as ofSection passes.
   */
  public LoyaltyDetailSectionItem(final int section, @Nullable final Displayable displayable) {
    this.section = section;
    this.displayable = displayable;
  }

  /**
   * Shorthand for an item carrying only its section.
   */
  public static LoyaltyDetailSectionItem ofSection(final int section) {
    return new LoyaltyDetailSectionItem(section, null);
  }

  @Override
  public final String toString() {
    return "LoyaltyDetailSectionItem " + "section: " + android.support.v4.media.b_2.H(section) + " disp: " + displayable;
  }
}
