package io.zalvizo.api.events.state

import io.zalvizo.api.events.IEvent
import kotlinx.serialization.Serializable

/**
 * A stateless event triggered by the event publisher upon attempts to reconnect.
 */
@Serializable
public class ReconnectingEvent : IEvent
