/*
 * Callback for a hero image click, with the view that shows it.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.View;

import com.vallera.branovan.android.sdk.model.HeroImage;

public interface HeroNavigator {
    void onHeroClicked(HeroImage heroImage, View heroView);
}
