/*
 * Serializable action annotated "match-request", carrying a uuid, a match name and player
 * attributes.
 */
package io.zalvizo.api.actions.impl

import io.zalvizo.api.actions.Action
import io.zalvizo.api.actions.IAction
import io.zalvizo.api.types.PlayerAttributeType
import kotlinx.serialization.Serializable

/**
 * When playerAttributes is omitted, each instance gets its own new, empty and mutable HashMap.
 */
@Action(type = "match-request")
@Serializable
class RequestMatch(val uuid: String,
                   val matchName: String,
                   val playerAttributes: MutableMap<String, PlayerAttributeType> = HashMap())
    : IAction
