package com.vallera.branovan.android.client.whitelabel.lib.utils

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

/**
 * Allows retrieval of screen width.
 * The width is computed as a percentage of the full screen width.
 *
 * `percent` represents the percentage of the screen.
 *
 * A negative `percent` disables the width.
 *
 * @see [ScreenWidthPercent.width] to retrieve the computed max view width for a given percentage of the screen
 * @see [ScreenWidthPercent.enabled] to retrieve if the usage of the width should be considered
 */
class ScreenWidthPercent(context: Context, percent: Double) {
    /**
     * The computed width.
     * If [ScreenWidthPercent.enabled] is `false`, this will be `0.0`.
     */
    val width: Double

    /**
     * If the width should be enabled.
     */
    val enabled: Boolean

    init {
        // get display metrics from the activity context to be used to get the width of the screen
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        when {
            // Zero counts as enabled and gives width 0.0. NaN also lands here, because NaN < 0 is
            // false.
            !(percent < 0) -> {
                this.enabled = true
                // On a 1080 px wide screen, 50 percent gives 540.0. Values above 100 are not
                // capped.
                this.width = dm.widthPixels * percent / 100
            }
            else -> {
                this.enabled = false
                this.width = 0.0
            }
        }
    }
}
