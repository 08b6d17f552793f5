package com.vallera.branovan.android.lib.resource.core

import com.vallera.branovan.android.sdk.model.DeleteConsumerResult

import v5.i0_2

/**
 * i0_2 ties confirmationCode to the name confirmation_code. The value may be null.
 */
data class DeleteConsumerResultResource(
    @i0_2("confirmation_code") override val confirmationCode: String?
) : DeleteConsumerResult
