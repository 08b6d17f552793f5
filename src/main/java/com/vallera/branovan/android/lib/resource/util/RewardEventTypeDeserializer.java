package com.vallera.branovan.android.lib.resource.util;

import com.vallera.branovan.android.sdk.model.RewardEventType;

import d6.DeserializationContext;
import d6.JsonDeserializer;

import java.io.IOException;

import ul.LogHolder;

import w5.JsonParser;
import w5.JsonProcessingException;
import w5.JsonToken;

import x2.StringUtils;

/**
 * Yields null instead of failing when the token is not a string or the name matches no
 * RewardEventType constant.
 */
public class RewardEventTypeDeserializer extends JsonDeserializer<RewardEventType> {

  @Override
  public RewardEventType deserialize(final JsonParser jp, final DeserializationContext ctxt)
      throws IOException, JsonProcessingException {

    RewardEventType retVal = null;
    if (jp.A() == JsonToken.VALUE_STRING) {
      String type = jp.D0();
      LogHolder.logger.debug(StringUtils.concat("type is:", type));

      try {
        // valueOf is case-sensitive; an unknown name is logged so the enclosing object still
        // parses with this field null.
        retVal = RewardEventType.valueOf(type);
      } catch (Exception e) {
        LogHolder.logger.warn(e, StringUtils.concat("Could not find enum constant for type:", type));
      }
    }

    return retVal;
  }

}
