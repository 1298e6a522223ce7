package io.zalvizo.api.resources

import io.zalvizo.api.serializers.AnySerializer
import kotlinx.serialization.Serializable

/**
 * Represents a player that can be matched with other players
 *
 */
@Serializable
class MatchPlayer {

    /**
     * The unique id of this player
     */
    lateinit var uuid: String

    /**
     * Player attribs
     */
    lateinit var playerAttribs: Map<String, @Serializable(with = AnySerializer::class) Any>

    /**
     * The team of this player, if any
     */
    var team: String? = null
}
