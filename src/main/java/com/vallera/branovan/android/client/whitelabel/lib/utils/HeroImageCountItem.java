/*
 * Hero image config whose count text is the size of the data store's getMyStuff list, read fresh
 * on each call.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.sdk.model.HeroImage;

public final class HeroImageCountItem extends HeroImageConfig {
    public HeroImageCountItem(WhiteLabelApplication application, HeroImage image) {
        super(application, null, image);
    }

    @Override
    public String getSearchResultCount() {
        // For example, three items give "3", and an empty list gives "0".
        return Integer.toString(this.app.dataStore.getMyStuff().size());
    }
}
