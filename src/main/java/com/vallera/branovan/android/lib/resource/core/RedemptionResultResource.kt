package com.vallera.branovan.android.lib.resource.core

import com.vallera.branovan.android.lib.resource.util.WalletDeliveryResourceDeserializer
import com.vallera.branovan.android.sdk.model.RedemptionResult

import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * wallet entries come from WalletDeliveryResourceDeserializer. The list defaults to empty.
 */
data class RedemptionResultResource(
    override var action: ActionResource?,
    @JsonDeserialize(using = WalletDeliveryResourceDeserializer::class)
    override var wallet: List<Any> = listOf()
) : RedemptionResult
