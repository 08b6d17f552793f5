package com.vallera.branovan.android.sdk.message

import com.vallera.branovan.android.sdk.model.Redemption
import com.vallera.branovan.android.sdk.model.RedemptionResult

class RedemptionResultMessage(
        val type: Type,
        val redemption: Redemption?,
        val redemptionResult: RedemptionResult?
) : BaseMessage() {

    /**
     * The output uses the fully qualified class name, e.g.
     * "[com.vallera.branovan.android.sdk.message.RedemptionResultMessage type: SUCCESS redemption:
     * null ...]"; null fields print as "null".
     */
    override fun toString(): String {
        return String.format("[%s type: %s redemption: %s redemptionResult: %s]", RedemptionResultMessage::class.java.name, type,
                redemption, redemptionResult)
    }

    enum class Type {
        SUCCESS, FAILED_NO_CONNECTION, FAILED
    }
}
