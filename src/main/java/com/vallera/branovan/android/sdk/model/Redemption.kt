package com.vallera.branovan.android.sdk.model

/**
 * A redemption of a voucher, identified by its voucher code.
 *
 * @param voucherCode voucher code.
 */
data class Redemption(
        val voucherCode: String
)
