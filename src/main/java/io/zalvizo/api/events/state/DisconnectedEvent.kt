/*
 * Serializable IEvent holding a fixed integer code and a reason that may be null.
 */
package io.zalvizo.api.events.state

import io.zalvizo.api.events.IEvent
import kotlinx.serialization.Serializable

@Serializable
class DisconnectedEvent(
    val code: Int,
    val reason: String?
) : IEvent
