/*
 * Immutable pair of a loyalty section number and an optional Displayable; ofSection gives an entry
 * with a null displayable.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;

public final class LoyaltySectionEntry {
  public final int section;
  public final Displayable displayable;

  /**
   * Neither value is checked; displayable may be null.
   */
  public LoyaltySectionEntry(final int section,
                             @Nullable final Displayable displayable) {
    this.section = section;
    this.displayable = displayable;
  }

  @NonNull
  public static LoyaltySectionEntry ofSection(final int section) {
    return new LoyaltySectionEntry(section, null);
  }
}
