package com.vallera.branovan.android.sdk

import android.content.Context
import app.sdk.BranovanSdkImpl
import com.vallera.branovan.android.sdk.message.MessageListener

/**
 * Makes the SDK: `BranovanSdkFactory[context, configuration, globalListener, locationProvider]`.
 * Every call builds a new instance, which starts its first sync with the server at once.
 */
object BranovanSdkFactory {

    @JvmStatic
    operator fun get(
        context: Context,
        configuration: BranovanSdkConfiguration,
        globalListener: MessageListener<*>?,
        locationProvider: BranovanSdk.LocationProvider?
    ): BranovanSdk {
        return BranovanSdkImpl(context.applicationContext, configuration, globalListener, locationProvider)
    }
}
