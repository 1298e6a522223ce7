/*
 * Turns arbitrary Kotlin values into JsonElement trees and back, handing the actual encoding to
 * JsonElement's serializer and reusing its descriptor, so it is tied to the Json format. When
 * writing, maps become objects, iterables become arrays and text, numbers and booleans become
 * primitives. When reading, objects come back as maps, arrays as lists, and each primitive is
 * tried as text, then boolean, then Long, then Double.
 */
package io.zalvizo.api.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.longOrNull

/**
 * Serializes any JSON value, nested to any depth. Whole numbers come back as Long, others as Double.
 */
object AnySerializer : KSerializer<Any> {

    private val elementSerializer = JsonElement.serializer()

    override val descriptor = elementSerializer.descriptor

    override fun serialize(encoder: Encoder, value: Any) =
        encoder.encodeSerializableValue(elementSerializer, toJson(value))

    override fun deserialize(decoder: Decoder): Any = fromJson(decoder.decodeSerializableValue(elementSerializer))

    /**
     * Map keys are turned into text with toString, so a key 1 becomes "1". A null, an Array or any
     * other type reaches the last branch and throws.
     */
    private fun toJson(value: Any?): JsonElement = when (value) {
        is String -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to toJson(it.value) })
        is Iterable<*> -> JsonArray(value.map(::toJson))
        else -> throw SerializationException("$value is not a JSON value")
    }

    /**
     * Tracing the order: "\"eu\"" gives "eu", true gives Boolean, 10 gives Long 10, and 0.5 misses
     * longOrNull and gives Double 0.5. A JSON null falls through to double and throws.
     */
    private fun fromJson(element: JsonElement): Any = when (element) {
        is JsonObject -> element.mapValues { fromJson(it.value) }
        is JsonArray -> element.map(::fromJson)
        is JsonPrimitive -> if (element.isString) element.content else element.booleanOrNull ?: element.longOrNull ?: element.double
    }
}
