/*
 * Serializable wrapper that tags an IAction payload with an action name string.
 */
package io.zalvizo.api.actions.impl

import io.zalvizo.api.actions.IAction
import kotlinx.serialization.Serializable

@Serializable
class BaseAction(
    val action: String,
    val payload: IAction
) : IAction
