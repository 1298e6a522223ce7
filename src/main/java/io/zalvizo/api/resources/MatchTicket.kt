package io.zalvizo.api.resources

import kotlinx.serialization.Serializable

/**
 * Represents a match ticket
 *
 */
@Serializable
class MatchTicket {

    /**
     * The id of this match ticket
     */
    lateinit var id: String

    /**
     * A list of MatchPlayers
     */
    lateinit var players: List<MatchPlayer>
}
