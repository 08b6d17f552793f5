package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.View;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;

/**
 * Click listener that searches for sites.
 */
public final class ReloadClickListener implements View.OnClickListener {

  public final RegisterFragment fragment;
  public final WhiteLabelApplication app;
  public final boolean siteMandatory;

  /**
   * Constructor with user parameters.
   * @param applicationContext - application context
   * @param siteMandatory - whether the site is a mandatory field
   */
  public ReloadClickListener(RegisterFragment fragment,
                             WhiteLabelApplication applicationContext,
                             boolean siteMandatory) {
    this.fragment = fragment;
    this.app = applicationContext;
    this.siteMandatory = siteMandatory;
  }

  @Override
  public final void onClick(View aView) {
    // The value is read but not used.
    boolean isSearching = RegisterFragment.restoreState;

    WhiteLabelMainActivity act = this.fragment.getAct();
    // Without an activity the click does nothing: no progress is shown and no search is started.
    if (act == null) {
      return;
    }

    // Progress is shown only when no sites are held yet; otherwise the current list stays visible
    // during the search.
    if (this.app.dataStore.getSites().isEmpty()) {
      this.fragment.showProgress();
    }

    this.app.searchSites(
        new SiteSelectCallback(
            this.fragment,
            this.app,
            this.siteMandatory,
            act
        )
    );
  }
}
