package com.vallera.branovan.android.lib.resource.util;

import com.vallera.branovan.android.lib.resource.fortifi.LoyaltySchemeBalanceResource;
import com.vallera.branovan.android.lib.resource.incentifi.OfferDeliveryResource;

import d6.DeserializationContext;
import d6.JsonDeserializer;
import d6.JsonNode;
import d6.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import s6.TreeTraversingParser;
import s6.b_2;
import s6.z_2;

import ul.LogHolder;

import w5.JsonParser;
import w5.TreeNode;

import y6.ResourceHelper;

/**
 * Reads the wallet array of mixed deliveries and chooses the target class per element from its
 * type field. Unreadable elements are skipped, so the result may be shorter than the input.
 */
public class WalletDeliveryResourceDeserializer extends JsonDeserializer<List<Object>> {
  @Override
  public List<Object> deserialize(JsonParser parser, DeserializationContext ctxt)
      throws IOException {

    List<Object> result = new ArrayList<Object>();

    ObjectMapper jsonMapper = ResourceHelper.getJsonMapper();
    TreeNode tree = jsonMapper.readTree(parser);

    LogHolder.logger.debug("TreeNode size: %s", tree.size());

    for (int i = 0, c = tree.size(); i < c; i++) {
      Object value = null;
      try {
        TreeNode node = tree.get(i);
        TreeNode typeNode = node.get();
        // Elements without a type are skipped rather than failing the wallet.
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

        String type = ((z_2) typeNode).o();
        LogHolder.logger.debug("Type: %s", type);

        // Matching ignores case: MONETARY becomes an OfferDeliveryResource, STAMP or POINT a
        // LoyaltySchemeBalanceResource, and other types are dropped.
        if (type.equalsIgnoreCase("MONETARY")) {

          value = jsonMapper.readValue(
              new TreeTraversingParser((b_2) node), OfferDeliveryResource.class);
        } else if (type.equalsIgnoreCase("STAMP") ||
            type.equalsIgnoreCase("POINT")) {
          value = jsonMapper.readValue(
              new TreeTraversingParser((b_2) node), LoyaltySchemeBalanceResource.class);
        } else {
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
