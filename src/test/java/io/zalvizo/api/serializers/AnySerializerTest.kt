/*
 * Round-trips a nested map through AnySerializer. The whole numbers are written as Long (10L, 2L)
 * because decoding yields Long, and Int values would make the maps unequal.
 */
package io.zalvizo.api.serializers

import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class AnySerializerTest {

    @Test
    fun `nested values are written and read back`() {
        val serializer = MapSerializer(String.serializer(), AnySerializer)
        val value = mapOf("name" to "eu", "skill" to 10L, "ratio" to 0.5, "ranked" to true,
            "modes" to listOf("duel", mapOf("size" to 2L)))
        val text = """{"name":"eu","skill":10,"ratio":0.5,"ranked":true,"modes":["duel",{"size":2}]}"""
        assertEquals(text, Json.encodeToString(serializer, value))
        assertEquals(value, Json.decodeFromString(serializer, text))
    }
}
