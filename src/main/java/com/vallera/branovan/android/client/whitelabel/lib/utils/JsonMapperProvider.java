/*
 * Shared Jackson ObjectMapper, configured once in a static block: dates use a fixed UTC text
 * format, and unknown JSON properties are ignored.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public abstract class JsonMapperProvider {
	public static final ObjectMapper mapper =
			new ObjectMapper();

	static {
		mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US));
		TimeZone timeZone = TimeZone.getTimeZone("UTC");
		// Applies to both the deserialization and the serialization config.
		mapper.setTimeZone(timeZone);
		// Extra fields in input JSON are skipped instead of failing the read.
		mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
	}

}
