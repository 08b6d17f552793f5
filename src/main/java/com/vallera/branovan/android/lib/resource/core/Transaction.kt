package com.vallera.branovan.android.lib.resource.core

import java.util.Date

/**
 * Model used to save the transaction details.
 *
 * @property key The key associated with the transaction.
 * @property transactionDate The date of the transaction.
 * @property value The value tracked in association to the transaction.
 * @property site The site of the transaction.
 */
data class Transaction(
    val key: String,
    val transactionDate: Date,
    val value: Int,
    val site: String?
)
