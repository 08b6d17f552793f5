/*
 * On the first touch, sends message 2 to the hero pager controller's scrollHandler and clears that
 * field.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public final class TouchDismissListener implements View.OnTouchListener {
    public final HeroPagerController owner;

    public TouchDismissListener(HeroPagerController heroPagerController) {
        this.owner = heroPagerController;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        HeroPagerController heroPagerController = this.owner;
        Handler handler = heroPagerController.scrollHandler;
        if (handler != null) {
            handler.sendEmptyMessage(2);
            // Clearing the field makes later touches do nothing, so the message is sent at most
            // once per handler.
            heroPagerController.scrollHandler = null;
            // Returning false leaves the touch unconsumed, so the view still handles it normally.
            return false;
        }
        return false;
    }
}
