/*
 * Serializable "match-request" action; ticketId defaults to null and playerAttributes to an empty
 * map when omitted.
 */
package io.zalvizo.api.actions

import io.zalvizo.api.types.PlayerAttributeType

import kotlinx.serialization.Serializable

@Action("match-request")
@Serializable
class RequestMatch(val ticketId: String? = null, val matchName: String, val uuid: String, val playerAttributes: Map<String, PlayerAttributeType> = HashMap()) : IAction
