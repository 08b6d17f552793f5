package com.vallera.branovan.android.sdk.model

/**
 * Interface used to implement comparison logic for consumer attributes.
 */
interface ConsumerAttributeComparator {

    /**
    * Indicate whether the comparator supports a given key.
    *
    * @param key consumer attribute key.
    * @return true if comparison knows how to compare values for a given key.
    */
        fun canCompare(key: kotlin.String): kotlin.Boolean

    /**
        * Perform a custom comparison.
        *
        * @param key attribute key the values correspond to.
        * @param thisValue first value to compare.
        * @param thatValue second value to compare.
        * @return true if values are "the same".
        */
        fun isSame(key: kotlin.String, thisValue: kotlin.String, thatValue: kotlin.String): kotlin.Boolean
        }
