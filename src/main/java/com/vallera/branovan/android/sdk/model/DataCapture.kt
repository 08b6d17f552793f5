package com.vallera.branovan.android.sdk.model

/**
 * Consumer fields a hero image asks to be filled in before it opens, with the message to show.
 */
interface DataCapture {
    val fields: List<String>
    val message: String?
}
