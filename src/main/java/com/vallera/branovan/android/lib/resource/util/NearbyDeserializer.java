/*
 * Reads a JSON array of mixed items and keeps the ones it can type. Each element's "type" field is
 * compared ignoring case: "monetary" binds to OfferResource, and "stamp" or "point" bind to
 * LoyaltySchemeResource. Elements with no usable type, an unknown type or a body that fails to
 * bind are logged and dropped. The returned list holds only the bound items, in input order, and
 * callers must tell the two classes apart themselves.
 */
package com.vallera.branovan.android.lib.resource.util;

import com.vallera.branovan.android.lib.resource.fortifi.LoyaltySchemeResource;
import com.vallera.branovan.android.lib.resource.incentifi.OfferResource;

import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.databind.node.TextNode;
import com.fasterxml.jackson.databind.node.TreeTraversingParser;

import logging.LogHolder;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.TreeNode;

import json.ResourceHelper;

public class NearbyDeserializer extends JsonDeserializer<List<Object>> {
  @Override
  public List<Object> deserialize(JsonParser parser, DeserializationContext ctxt)
      throws IOException {

    List<Object> result = new ArrayList<Object>();

    ObjectMapper jsonMapper = ResourceHelper.getJsonMapper();
    // The whole value is read into a tree first, so each element's type can be inspected before
    // its target class is chosen.
    TreeNode tree = jsonMapper.readTree(parser);

    LogHolder.logger.debug("TreeNode size: " + tree.size());

    for (int i = 0, c = tree.size(); i < c; i++) {
      Object value = null;
      // The try covers one element at a time, so a bad element is skipped without losing the rest
      // of the list.
      try {
        TreeNode node = tree.get(i);
        TreeNode typeNode = node.get("type");
        if (typeNode == null) {
          LogHolder.logger.debug("No type node: %s", node);
          continue;
        }
        // node types with ordinal 0, 3 or 6 hold no type name
        int ordinal = ((JsonNode) typeNode).getNodeType().ordinal();
        if (ordinal == 0 || ordinal == 3 || ordinal == 6) {
          LogHolder.logger.debug("No type node: %s", node);
          continue;
        }

        // If the type node is not a TextNode, this cast throws. The catch below logs the exception
        // and moves on to the next element.
        String type = ((TextNode) typeNode).asText();
        LogHolder.logger.debug("Type:" + type);

        if (type.equalsIgnoreCase("monetary")) {

          // A TreeTraversingParser replays just this element's subtree, so the shared mapper binds
          // it as if it were read from the original stream.
          value = jsonMapper.readValue(
                  new TreeTraversingParser((JsonNode) node), OfferResource.class);
        } else if (type.equalsIgnoreCase("stamp") ||
                type.equalsIgnoreCase("point")) {
          value = jsonMapper.readValue(
                  new TreeTraversingParser((JsonNode) node), LoyaltySchemeResource.class);
        } else {
          LogHolder.logger.warn("Unknown type, not deserializing: " + type);
        }
        if (value != null) {
          result.add(value);
          LogHolder.logger.debug("Deserialized value of type: " + value.getClass());
        }
      } catch (Exception ex) {
        LogHolder.logger.error(ex, "Could not deserialize!");
      }
    }
    LogHolder.logger.debug("Returning nearby of size [%s]", result.size());
    return result;
  }
}
