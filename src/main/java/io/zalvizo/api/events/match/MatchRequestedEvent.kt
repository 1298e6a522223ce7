/*
 * Serializable IEvent tagged MATCH_REQUESTED, built empty and then given a ticket id, match type
 * and player list.
 */
package io.zalvizo.api.events.match

import io.zalvizo.api.events.Event
import io.zalvizo.api.events.IEvent
import io.zalvizo.api.resources.MatchPlayer
import kotlinx.serialization.Serializable

@Serializable
@Event(type = "MATCH_REQUESTED")
class MatchRequestedEvent : IEvent {
    /**
     * Reading any of these lateinit fields before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ticketId: String

    lateinit var matchType: String

    lateinit var players: List<MatchPlayer>
}
