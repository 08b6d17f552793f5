package com.vallera.branovan.android.sdk.model

/**
 * What the app should do after a redemption: open screen/resource and show message.
 */
interface Action {
    val screen: String?
    val resource: String?
    val message: String?
}
