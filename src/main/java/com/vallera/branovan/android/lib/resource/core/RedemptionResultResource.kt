package com.vallera.branovan.android.lib.resource.core

import com.vallera.branovan.android.lib.resource.util.WalletResourceDeserializer
import com.vallera.branovan.android.sdk.model.RedemptionResult

import e6.e_2

/**
 * wallet entries come from WalletResourceDeserializer. The list defaults to empty.
 */
data class RedemptionResultResource(
    override var action: ActionResource?,
    @e_2(using = WalletResourceDeserializer::class)
    override var wallet: List<Any> = listOf()
) : RedemptionResult
