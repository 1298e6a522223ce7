/*
 * Serializable CLIENT_ERROR event that carries one error message string.
 */
package io.zalvizo.api.events.error

import io.zalvizo.api.events.Event
import io.zalvizo.api.events.IEvent
import kotlinx.serialization.Serializable

/** Client error event. */
@Event(type = "CLIENT_ERROR")
@Serializable
class ClientErrorEvent : IEvent {
  /**
   * Unset until assigned; reading it before then throws.
   */
  lateinit var error: String
}
