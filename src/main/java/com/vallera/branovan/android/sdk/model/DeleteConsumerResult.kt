package com.vallera.branovan.android.sdk.model

/**
 * confirmationCode is nullable, so callers must handle a deletion without one.
 */
interface DeleteConsumerResult{

    /**
    * Confirmation code of the deletion.
    */
    val confirmationCode: kotlin.String?
}
