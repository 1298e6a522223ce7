/*
 * Serializable event tagged "USER_ERROR" that carries a uuid and an error string.
 */
package io.zalvizo.api.events.error

import io.zalvizo.api.events.Event
import io.zalvizo.api.events.IEvent
import kotlinx.serialization.Serializable

@Event("USER_ERROR")
@Serializable
class UserErrorEvent : IEvent {
    /**
     * Both lateinit fields throw if read before they are assigned.
     */
    lateinit var uuid: String
    lateinit var error: String
}
