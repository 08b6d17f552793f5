package com.vallera.branovan.android.client.whitelabel.lib.utils

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

/**
 * A subclass of [RecyclerView] that executes [Runnable]s posted to it safely. See
 * [SafeRunnable] for more information.
 */
open class CustomWrappingRecyclerView(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs) {
    /**
     * Every runnable, even a null one, is wrapped in SafeRunnable. Final, so subclasses cannot
     * skip the wrapping.
     */
    final override fun post(r: Runnable?): Boolean {
        return super.post(SafeRunnable(r))
    }

    final override fun postOnAnimation(action: Runnable?) {
        super.postOnAnimation(SafeRunnable(action))
    }
}
