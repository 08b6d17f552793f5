package com.vallera.branovan.android.client.whitelabel.lib.utils;

/**
 * Class represents action for click behaviour
 */

public interface ClickAction {
    /**
     * Performs the click behaviour; implementations carry any state they need.
     */
    void execute();
}
