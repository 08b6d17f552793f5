/*
 * Sets up a hero pager with its adapter and keeps the page index that HeroAutoScrollHandler
 * advances. Auto scrolling starts as soon as the controller is constructed.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import androidx.viewpager2.widget.ViewPager2;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Binds the hero images to a pager and starts its auto scrolling.
 */
public final class HeroPagerController extends ViewPager2.OnPageChangeCallback {

    public final ViewPager2 pager;
    public final int pageCount;
    public int currentPage;
    public HeroAutoScrollHandler scrollHandler;

    public HeroPagerController(ViewPager2 view, HeroImageAdapter adapter, int pageCount) {
        pager = view;
        this.pageCount = pageCount;
        view.setAdapter(adapter);
        view.setOffscreenPageLimit(5);
        currentPage = 0;
        scrollHandler = new HeroAutoScrollHandler(this);
        // Message code 0 is the handler's tick, which arms the first delayed scroll.
        scrollHandler.sendEmptyMessage(0);
        view.setOnTouchListener(new TouchDismissListener(this));
    }
}
