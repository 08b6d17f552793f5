/*
 * Turns an ExceptionResponse's JSON body into a list of Error values: parse reads the body as an
 * ErrorsPayload through the shared JSON mapper, and toErrors flattens that payload into Error
 * items. No failure escapes parse. A null response, a null body or a body that does not bind all
 * give an empty list.
 */
package com.vallera.branovan.android.lib.resource.util;

import android.support.v4.media.b_2;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

import branovan.BranovanResponseInfo;
import branovan.ExceptionResponse;

import com.vallera.branovan.android.lib.resource.util.ErrorsPayload;

import json.ResourceHelper;

import logging.LogHolder;

public class Errors {
  /**
   * Always returns a new mutable list that the caller owns. It is empty unless the body binds to
   * an ErrorsPayload.
   */
  public static List<Error> parse(ExceptionResponse response) {
    List<Error> retVal = new ArrayList<Error>();
    LogHolder.logger.debug("Parsing errors!");
    // The response must be a BranovanResponseInfo, or the cast throws.
    if (response != null && ((BranovanResponseInfo) response).body != null) {
      ObjectMapper jsonMapper = ResourceHelper.getJsonMapper();
      try {
        ErrorsPayload errors =
            jsonMapper.readValue(((BranovanResponseInfo) response).body, ErrorsPayload.class);
        retVal.addAll(toErrors(errors));
        LogHolder.logger.debug("Parsed errors resource:" + errors);
      } catch (Exception e) {
        LogHolder.logger.debug("Failed to parse errors from body, might be there is no errors element");
      }
      retVal.addAll(toErrors(null));
    }

    return retVal;
  }

  /**
   * A null payload gives an empty list, so callers never need a null check on the result.
   */
  private static List<Error> toErrors(ErrorsPayload errorsPayload) {
    List<Error> retVal = new ArrayList<Error>();
    LogHolder.logger.debug("simple errors:" + errorsPayload);
    if (errorsPayload != null) {
      retVal.addAll(errorsPayload.toList());
    }
    return retVal;
  }

  public interface Error {
    int getCode();

    String getDescription();
  }
}
