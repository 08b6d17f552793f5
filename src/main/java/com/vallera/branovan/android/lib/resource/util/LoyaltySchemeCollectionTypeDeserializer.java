/*
 * Jackson deserializer for LoyaltySchemeCollectionType that accepts only a JSON string naming a
 * constant. Anything else becomes null rather than an error, so a missing or unrecognised value
 * reaches the model as null.
 */
package com.vallera.branovan.android.lib.resource.util;

import com.vallera.branovan.android.sdk.model.LoyaltySchemeCollectionType;

import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

import logging.LogHolder;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;

import kotlin.jvm.internal.Intrinsics;

public class LoyaltySchemeCollectionTypeDeserializer extends JsonDeserializer<LoyaltySchemeCollectionType> {

  @Override
  public LoyaltySchemeCollectionType deserialize(final JsonParser jp, final DeserializationContext ctxt)
      throws IOException, JsonProcessingException {

    LoyaltySchemeCollectionType retVal = null;
    // Tokens other than a string, including JSON null and numbers, fall through and return null
    // silently.
    if (jp.currentToken() == JsonToken.VALUE_STRING) {
      String name = jp.getText();
      LogHolder.logger.debug(Intrinsics.stringPlus("name is:", name));

      try {
        // The match is exact and case-sensitive. An unknown name is caught, logged as a warning
        // with its text, and returned as null.
        retVal = LoyaltySchemeCollectionType.valueOf(name);
      } catch (Exception e) {
        LogHolder.logger.warn(e, Intrinsics.stringPlus("Could not find enum constant for LoyaltySchemeCollectionType:", name));
      }
    }

    return retVal;
  }
}
