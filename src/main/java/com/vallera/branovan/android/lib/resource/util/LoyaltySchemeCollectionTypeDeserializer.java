package com.vallera.branovan.android.lib.resource.util;

import com.vallera.branovan.android.sdk.model.LoyaltySchemeCollectionType;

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
 * LoyaltySchemeCollectionType constant.
 */
public class LoyaltySchemeCollectionTypeDeserializer extends JsonDeserializer<LoyaltySchemeCollectionType> {

  @Override
  public LoyaltySchemeCollectionType deserialize(final JsonParser jp, final DeserializationContext ctxt)
      throws IOException, JsonProcessingException {

    LoyaltySchemeCollectionType retVal = null;
    if (jp.A() == JsonToken.VALUE_STRING) {
      String name = jp.D0();
      LogHolder.logger.debug(StringUtils.concat("name is:", name));

      try {
        // valueOf is case-sensitive; an unknown name is logged so the enclosing object still
        // parses with this field null.
        retVal = LoyaltySchemeCollectionType.valueOf(name);
      } catch (Exception e) {
        LogHolder.logger.warn(e, StringUtils.concat("Could not find enum constant for LoyaltySchemeCollectionType:", name));
      }
    }

    return retVal;
  }
}
