/*
 * Serializable SERVER_ERROR event that carries one error message string.
 */
package io.zalvizo.api.events.error

import io.zalvizo.api.events.Event
import io.zalvizo.api.events.IEvent
import kotlinx.serialization.Serializable

/** Server error event. */
@Event(type = "SERVER_ERROR")
@Serializable
class ServerErrorEvent : IEvent {
  /**
   * Unset until assigned; reading it before then throws.
   */
  lateinit var error: String
}
