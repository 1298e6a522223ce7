package io.zalvizo.api.events.match

import io.zalvizo.api.events.Event
import kotlinx.serialization.Serializable

/**
 * Published when a match is successfully found and created
 *
 * @param matchId [String] The ID of the match that was created
 * @param matchType [String] The type of match that was created
 * @param matchAttribs [Map] The attributes belonging to the match that was created
 * @param tickets [List] The match tickets involved in this match
 *
 * @see [AbstractMatchEvent]
 */
@Event(type = "MATCH_CREATED")
@Serializable
class MatchCreatedEvent : AbstractMatchEvent()
