package com.vallera.branovan.android.lib.resource.util;

import com.vallera.branovan.android.sdk.model.HeroImageScreen;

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
 * HeroImageScreen constant.
 */
public class HeroImageScreenDeserializer extends JsonDeserializer<HeroImageScreen> {

  @Override
  public HeroImageScreen deserialize(final JsonParser jp, final DeserializationContext ctxt)
      throws IOException, JsonProcessingException {

    HeroImageScreen retVal = null;
    if (jp.A() == JsonToken.VALUE_STRING) {
      String screen = jp.D0();
      LogHolder.logger.debug(StringUtils.concat("name is:", screen));

      try {
        // valueOf is case-sensitive; an unknown name is logged so the enclosing object still
        // parses with this field null.
        retVal = HeroImageScreen.valueOf(screen);
      } catch (Exception e) {
        LogHolder.logger.warn(e, StringUtils.concat("Could not find enum constant for screen:", screen));
      }
    }

    return retVal;
  }
}
