/*
 * Caches a carousel item's ViewPager2 and its TabLayout page indicator, found once so binding code
 * need not search the layout again.
 */
package app.optin;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.mbplc.sizzlingapp.R;

public final class ImageCarouselViewHolder extends BaseViewHolder {
    public final ViewPager2 carouselViewPager;
    public final TabLayout pageIndicator;

    public ImageCarouselViewHolder(View itemView) {
        super(itemView);
        this.carouselViewPager = itemView.findViewById(R.id.image_carousel_viewpager);
        this.pageIndicator = itemView.findViewById(R.id.image_carousel_page_indicator);
    }
}
