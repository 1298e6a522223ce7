/*
 * Serializable event tagged "THROTTLED_REQUEST_ERROR" that carries one error string.
 */
package io.zalvizo.api.events.error

import io.zalvizo.api.events.Event
import io.zalvizo.api.events.IEvent
import kotlinx.serialization.Serializable

@Event("THROTTLED_REQUEST_ERROR")
@Serializable
class ThrottledRequestErrorEvent : IEvent {
    /**
     * Reading this before it is assigned throws, because it is lateinit.
     */
    lateinit var error: String
}
