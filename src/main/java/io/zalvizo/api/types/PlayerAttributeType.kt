package io.zalvizo.api.types

import io.zalvizo.api.serializers.AnySerializer
import kotlinx.serialization.Serializable

/** A player attribute value: any JSON value, as in MatchPlayer.playerAttribs. */
typealias PlayerAttributeType = @Serializable(with = AnySerializer::class) Any
