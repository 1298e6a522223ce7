/*
 * Serializable IEvent with no fields and, unlike MatchRequestedEvent, no @Event type tag.
 */
package io.zalvizo.api.events.state

import io.zalvizo.api.events.IEvent
import kotlinx.serialization.Serializable

@Serializable
class ConnectedEvent : IEvent
