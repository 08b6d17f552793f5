/*
 * Holds a nullable screen, resource and message as a mutable Action implementation.
 */
package com.vallera.branovan.android.lib.resource.core

import com.vallera.branovan.android.sdk.model.Action

data class ActionResource(
    override var screen: String?,
    override var resource: String?,
    override var message: String?
) : Action
