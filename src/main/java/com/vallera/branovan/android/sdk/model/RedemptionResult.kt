package com.vallera.branovan.android.sdk.model

/**
 * Outcome of a redemption: the changed wallet items and the action to take.
 */
interface RedemptionResult {
    val wallet: List<Any>
    val action: Action?
}
