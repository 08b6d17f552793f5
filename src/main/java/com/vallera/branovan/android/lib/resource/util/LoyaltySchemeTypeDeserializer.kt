package com.vallera.branovan.android.lib.resource.util

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.JsonToken
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.vallera.branovan.android.sdk.model.LoyaltyScheme

import java.io.IOException

import timber.log.Timber

/**
 * Deserializer that is responsible for deserializing type into [LoyaltyScheme.Type].
 */
class LoyaltySchemeTypeDeserializer : JsonDeserializer<LoyaltyScheme.Type>() {
    /**
     * Deserializes known schemes into [LoyaltyScheme.Type]. In case of an unknown scheme type,
     * [LoyaltyScheme.Type.UNKNOWN] will be returned.
     *
     * @param parser JSON parser.
     * @param ctx deserialization context.
     */
    @Throws(IOException::class, JsonProcessingException::class)
    override fun deserialize(parser: JsonParser, ctx: DeserializationContext): LoyaltyScheme.Type {
        // Any token other than a string, including JSON null, leaves the result UNKNOWN.
        var type = LoyaltyScheme.Type.UNKNOWN
        if (parser.currentToken() == JsonToken.VALUE_STRING) {
            val value = parser.text
            Timber.d("type is: %s", value)
            // valueOf matches constant names exactly and case-sensitively. An unmatched name
            // throws, and the catch turns that into UNKNOWN instead of failing the whole
            // deserialization.
            type = try {
                LoyaltyScheme.Type.valueOf(value)
            } catch (e: Exception) {
                Timber.w(e, "Could not find enum constant for type: %s", value)
                LoyaltyScheme.Type.UNKNOWN
            }
        }
        return type
    }
}
