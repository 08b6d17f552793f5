/*
 * Reads an error body into a raw JsonNode, whatever its shape, and toList turns that node into
 * Errors.Error entries. Each entry is an Entry holding an int code and a description. toCode turns
 * a code string into an int, with 0 standing for anything that is not a plain integer.
 */
package com.vallera.branovan.android.lib.resource.util;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An error body. The platform sends {"errors": {"<code>": "text"}}; the list form
 * {"errors": [{"code": n, "description": "text"}]} is read as well. Entries whose code is not a
 * number get code 0.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorsPayload {
    /**
     * A JsonNode accepts an object, an array or a scalar, and toList decides later how to read it.
     * The alias also fills this field from an "error" property.
     */
    @JsonAlias("error")
    private JsonNode errors;

    public JsonNode getErrors() {
        return errors;
    }

    public void setErrors(JsonNode errors) {
        this.errors = errors;
    }

    /**
     * The entries in the order of the body; empty when there is no errors element.
     */
    public List<Errors.Error> toList() {
        List<Errors.Error> result = new ArrayList<Errors.Error>();
        if (errors == null) {
            return result;
        }
        // Each field name is the code and its value is the text. For example, {"12":"Bad","x":"Y"}
        // gives (12,"Bad") and then (0,"Y").
        if (errors.isObject()) {
            Iterator<Map.Entry<String, JsonNode>> fields = errors.fields();
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> field = fields.next();
                result.add(new Entry(toCode(field.getKey()), field.getValue().asText()));
            }
        } else if (errors.isArray()) {
            for (JsonNode item : errors) {
                if (item.isObject()) {
                    // path returns a missing node for an absent property. An absent code then
                    // reads as "" and gets code 0, and an absent description gives null.
                    result.add(new Entry(toCode(item.path("code").asText()), item.path("description").asText(null)));
                } else {
                    // A bare array item such as "oops" becomes (0,"oops").
                    result.add(new Entry(0, item.asText()));
                }
            }
        } else if (!errors.isNull()) {
            // A scalar such as "Denied" gives one entry, (0,"Denied"). A JSON null gives no
            // entries.
            result.add(new Entry(0, errors.asText()));
        }
        return result;
    }

    /**
     * Surrounding spaces are trimmed first, so " 42 " gives 42. "4.2" or a value beyond the int
     * range throws NumberFormatException, which is caught here and gives 0.
     */
    private static int toCode(String code) {
        try {
            return Integer.parseInt(code.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    @Override
    public String toString() {
        return "ErrorsPayload " + errors;
    }

    /**
     * Holds one immutable error entry, built by toList and returned through the Errors.Error
     * interface.
     */
    public static final class Entry implements Errors.Error {
        private final int code;
        private final String description;

        public Entry(int code, String description) {
            this.code = code;
            this.description = description;
        }

        @Override
        public int getCode() {
            return code;
        }

        @Override
        public String getDescription() {
            return description;
        }

        @Override
        public String toString() {
            return code + ": " + description;
        }
    }
}
