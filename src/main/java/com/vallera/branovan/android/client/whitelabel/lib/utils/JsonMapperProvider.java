package com.vallera.branovan.android.client.whitelabel.lib.utils;

import d6.d0_2;
import d6.e_2;
import d6.g_2;
import d6.w_2;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public abstract class JsonMapperProvider {
	public static final w_2 mapper =
			new w_2();

	static {
		// The Z in the pattern is a quoted literal, not a parsed offset, so UTC is applied below.
		mapper.p(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US));
		TimeZone timeZone = TimeZone.getTimeZone("UTC");
		mapper.r = (e_2)mapper.r.q(timeZone);
		mapper.n = (d0_2)mapper.n.q(timeZone);
		mapper.r = mapper.r.v(g_2.FAIL_ON_UNKNOWN_PROPERTIES);
	}

}
