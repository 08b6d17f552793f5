/*
 * Turns a JSON array of wallet entries into a mixed list of delivery objects, choosing each
 * element's class from its "type" field. MONETARY entries bind to OfferDeliveryResource and STAMP
 * or POINT entries bind to LoyaltySchemeBalanceResource, compared ignoring case. Elements that
 * lack a usable type, carry another type or fail to bind are logged and left out. The result keeps
 * input order, and callers must tell the two classes apart themselves.
 */
package com.vallera.branovan.android.lib.resource.util;

import com.vallera.branovan.android.lib.resource.fortifi.LoyaltySchemeBalanceResource;
import com.vallera.branovan.android.lib.resource.incentifi.OfferDeliveryResource;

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

public class WalletDeliveryResourceDeserializer extends JsonDeserializer<List<Object>> {
  @Override
  public List<Object> deserialize(JsonParser parser, DeserializationContext ctxt)
      throws IOException {

    List<Object> result = new ArrayList<Object>();

    ObjectMapper jsonMapper = ResourceHelper.getJsonMapper();
    // Reading the full tree first lets every element be examined and bound separately.
    TreeNode tree = jsonMapper.readTree(parser);

    LogHolder.logger.debug("TreeNode size: %s", tree.size());

    for (int i = 0, c = tree.size(); i < c; i++) {
      Object value = null;
      // Catching per element means one malformed entry is logged and skipped while later entries
      // are still processed.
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

        // A type node that is not a TextNode makes this cast throw. The catch logs the exception
        // and the element is dropped.
        String type = ((TextNode) typeNode).asText();
        LogHolder.logger.debug("Type: %s", type);

        // equalsIgnoreCase also accepts lower-case values such as "monetary" or "point".
        if (type.equalsIgnoreCase("MONETARY")) {

          // TreeTraversingParser feeds this element's subtree back to the shared mapper, so
          // binding uses the same configuration as the rest of the document.
          value = jsonMapper.readValue(
              new TreeTraversingParser((JsonNode) node), OfferDeliveryResource.class);
        } else if (type.equalsIgnoreCase("STAMP") ||
            type.equalsIgnoreCase("POINT")) {
          value = jsonMapper.readValue(
              new TreeTraversingParser((JsonNode) node), LoyaltySchemeBalanceResource.class);
        } else {
          // Unknown types leave value null, so nothing is added for this element.
          LogHolder.logger.warn("Unknown type, not deserializing: %s, node: %s", type, node);
        }
        if (value != null) {
          result.add(value);
          LogHolder.logger.debug("Deserialized value of type: %s", value.getClass());
        }
      } catch (Exception ex) {
        LogHolder.logger.error(ex, "Could not deserialize!");
      }
    }
    LogHolder.logger.debug("Returning wallet of size [%s]", result.size());
    return result;
  }
}
