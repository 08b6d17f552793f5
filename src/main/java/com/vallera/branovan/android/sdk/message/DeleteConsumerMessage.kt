/*
 * Carries a consumer deletion's outcome type and, when one exists, the nullable deletion result.
 */
package com.vallera.branovan.android.sdk.message

import com.vallera.branovan.android.sdk.model.DeleteConsumerResult

data class DeleteConsumerMessage(val type: DeleteConsumerMessage.Type, val deleteConsumerResult: DeleteConsumerResult?): BaseMessage() {
    enum class Type {
        SUCCESS, FAILED_NO_CONNECTION, FAILED
    }
}
