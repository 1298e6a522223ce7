package io.zalvizo.api.events.match

import io.zalvizo.api.events.IEvent
import io.zalvizo.api.resources.MatchTicket
import io.zalvizo.api.serializers.AnySerializer
import kotlinx.serialization.Serializable

/**
 * Only matchId may stay null; reading matchType, matchAttribs or tickets before they are set
 * throws UninitializedPropertyAccessException.
 */
@Serializable
abstract class AbstractMatchEvent : IEvent {

    /**
     * The ID of the match that was created
     */
    var matchId: String? = null

    /**
     * The type of match that was created
     */
    lateinit var matchType: String

    /**
     * The attributes belonging to the match that was created
     */
    lateinit var matchAttribs: Map<String, @Serializable(with = AnySerializer::class) Any>

    /**
     * The tickets involved in the match that was created
     */
    lateinit var tickets: List<MatchTicket>

}
