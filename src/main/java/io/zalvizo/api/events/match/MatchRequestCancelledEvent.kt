package io.zalvizo.api.events.match

import io.zalvizo.api.events.Event
import kotlinx.serialization.Serializable

/**
 * Published when a match request is cancelled
 *
 * @param matchId [String] The ID of the match
 * @param matchType [String] The type of match
 * @param matchAttribs [Map] The attributes belonging to the match
 * @param tickets [List] The match tickets involved in this match
 *
 * @see AbstractMatchEvent
 */
@Event(type = "MATCH_REQUEST_CANCELLED")
@Serializable
class MatchRequestCancelledEvent : AbstractMatchEvent()
