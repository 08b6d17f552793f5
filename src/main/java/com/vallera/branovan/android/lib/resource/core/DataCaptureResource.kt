/*
 * Implements DataCapture with a field-name list defaulting to empty and an optional message.
 */
package com.vallera.branovan.android.lib.resource.core

import com.vallera.branovan.android.sdk.model.DataCapture

import java.util.Collections

data class DataCaptureResource(
    override val fields: List<String> = Collections.emptyList(),
    override val message: String?
) : DataCapture
