/*
 * Jackson deserializer for RewardEventType that turns a JSON string into the constant of that
 * exact name. It yields null for a non-string token or an unknown name instead of throwing.
 */
package com.vallera.branovan.android.lib.resource.util;

import com.vallera.branovan.android.sdk.model.RewardEventType;

import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

import logging.LogHolder;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;

import kotlin.jvm.internal.Intrinsics;

public class RewardEventTypeDeserializer extends JsonDeserializer<RewardEventType> {

  @Override
  public RewardEventType deserialize(final JsonParser jp, final DeserializationContext ctxt)
      throws IOException, JsonProcessingException {

    RewardEventType retVal = null;
    // Only a string token is looked at; JSON null, numbers and objects return null without
    // logging.
    if (jp.currentToken() == JsonToken.VALUE_STRING) {
      String type = jp.getText();
      LogHolder.logger.debug(Intrinsics.stringPlus("type is:", type));

      try {
        // valueOf needs an exact, case-sensitive match. The IllegalArgumentException for an
        // unknown name is caught and logged, and the result stays null.
        retVal = RewardEventType.valueOf(type);
      } catch (Exception e) {
        LogHolder.logger.warn(e, Intrinsics.stringPlus("Could not find enum constant for type:", type));
      }
    }

    return retVal;
  }

}
