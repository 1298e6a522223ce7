/*
 * Declares a serializable match event tagged MATCH_REQUEST_TIMED_OUT, adding no members to
 * AbstractMatchEvent.
 */
package io.zalvizo.api.events.match

import io.zalvizo.api.events.Event
import kotlinx.serialization.Serializable

@Event(type = "MATCH_REQUEST_TIMED_OUT")
@Serializable
class MatchRequestTimedOutEvent : AbstractMatchEvent()
