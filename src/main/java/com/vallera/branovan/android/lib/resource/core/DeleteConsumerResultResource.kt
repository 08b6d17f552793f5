package com.vallera.branovan.android.lib.resource.core

import com.vallera.branovan.android.sdk.model.DeleteConsumerResult

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * JsonProperty ties confirmationCode to the name confirmation_code. The value may be null.
 */
data class DeleteConsumerResultResource(
    @JsonProperty("confirmation_code") override val confirmationCode: String?
) : DeleteConsumerResult
