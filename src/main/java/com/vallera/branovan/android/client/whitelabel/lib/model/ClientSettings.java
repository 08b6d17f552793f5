/*
 * Wraps a server Configuration and turns its raw values into typed settings. Each getter supplies
 * a default for a missing key. A null configuration is replaced by one built from an empty map, so
 * every getter then returns its default. Some values are JSON strings read through the shared
 * Jackson mapper, and the default location is a comma-separated pair. Parse failures are logged
 * and give null or an empty list rather than throwing.
 */
package com.vallera.branovan.android.client.whitelabel.lib.model;

import android.content.Context;
import android.location.Location;

import com.fasterxml.jackson.core.type.TypeReference;
import com.vallera.branovan.android.client.whitelabel.lib.utils.JsonMapperProvider;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeResolver;
import com.vallera.branovan.android.sdk.model.Configuration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import enums.EnumOrdinals;
import logging.LogHolder;

public class ClientSettings {

	public final ThemeResolver storage;
	public final Configuration configuration;
	public HashMap cache;

	public ClientSettings(final Context context, Configuration configuration) {
		if (configuration == null) {
			configuration = Configuration.get(Collections.emptyMap());
		}
		this.configuration = configuration;
		// Assigned after configuration, so the instance handed to ThemeResolver already has its
		// configuration set.
		this.storage = new ThemeResolver(context, this);
	}

	/**
	 * Reads the input as a JSON object, takes its "android" entry as a string and passes that to
	 * extractVersionString. For example {"android":"5.2"} passes "5.2". A missing key passes null.
	 * Blank input or unparseable JSON returns null without calling extractVersionString.
	 */
	public static String mapToAndroidVersion(String version) {
		String result = null;
		if (!CommonUtils.isBlankString(version)) {
			try {
				Map versionMap = JsonMapperProvider.mapper.readValue(version, Map.class);
				String currentVersion = versionMap.containsKey("android") ? versionMap.get("android").toString() : null;
				result = CommonUtils.extractVersionString(currentVersion);
			} catch (IOException e) {
				LogHolder.logger.warn("Failed to map %s to version", version);
			}
		}
		return result;
	}

	public String getTexts() {
		return this.configuration.getString("texts", null);
	}

	/**
	 * app Switches
	 */
	public final ArrayList getAppSwitches() {
		// The returned list is always non-null. A missing, empty or unparseable "appSwitch" value
		// gives an empty list, because any Exception from parsing is caught and logged.
		final ArrayList<AppSwitch> appSwitchIconConfig = new ArrayList<AppSwitch>();
		final String appSwitchString = this.configuration.getString("appSwitch", null);
		if ((appSwitchString != null) && (!appSwitchString.isEmpty())) {
			try {
				final List<AppSwitch> icons = JsonMapperProvider.mapper.readValue(appSwitchString,
						new TypeReference<List<AppSwitch>>() {
						});
				appSwitchIconConfig.addAll(icons);
			} catch (Exception e) {
				LogHolder.logger.error(e, "App Switch Failed to convert app switches");
			}
		}
		// Walks backwards so that removing an index does not shift entries not yet checked.
		// Switches whose channel key is blank are dropped.
		for (int i = appSwitchIconConfig.size() - 1; i >= 0; i--) {
			AppSwitch aSwitch = appSwitchIconConfig.get(i);
			if (CommonUtils.isBlankString(aSwitch.getChannelKey())) {
				appSwitchIconConfig.remove(i);
			}
		}
		return appSwitchIconConfig;
	}

	public final double getAspectRatio() {
		return this.configuration.getDouble("aspectRatio", 2.1333);
	}

	/**
	 * Location params
	 */
	public final Location getDefaultLocation() {
		// Expects "lat,lon", for example "51.5,-0.12". Strings of three characters or fewer, and
		// strings that do not split into exactly two parts, give null. A non-numeric part throws
		// inside the try, is logged, and also gives null.
		final String locationStr = this.configuration.getString("defaultLocation", null);
		Location result = null;
		if (locationStr != null) {
			try {
				if (locationStr.length() > 3) {
					final String[] latlon = locationStr.split(",");
					if (latlon.length == 2) {
						final double lat = Double.parseDouble(latlon[0]);
						final double lon = Double.parseDouble(latlon[1]);
						// The Location's provider name is the simple name of CommonUtils.
						result = new Location(CommonUtils.class.getSimpleName());
						result.setLatitude(lat);
						result.setLongitude(lon);
					}
				}
			} catch (Exception e) {
				LogHolder.logger.error(e, "Exception when getting location from str: " + locationStr);
			}
		}
		return result;
	}

	public final double getSearchRadius() {
		return this.configuration.getDouble("searchRadius", 1000.0);
	}


	/**
	 * Whether to show Google Signin
	 */
	public final boolean isGoogleLogin() {
		return this.configuration.getBoolean("googleLogin", true);
	}

	/**
	 * Server setting "loginType": LoginFragment uses the user name field when it contains
	 * "username", else the e-mail field; null when not configured.
	 */
	public final String getLoginType() {
		return this.configuration.getString("loginType", null);
	}

	public final double getHomeScreenBorder() {
		return this.configuration.getDouble("homeScreenBorder", -1.0);
	}

	public boolean isEnhancedRegistration() {
		// Case-sensitive. Only the exact value "enhanced" returns true, and a missing key falls
		// back to "standard", which returns false.
		return this.configuration.getString("registrationTemplate", "standard").equals("enhanced");
	}

	public final String getSelectValue(final int i) {
		// The key is built from the index, so i = 2 reads "select2".
		return this.configuration.getString("select" + i, null);
	}

	public String getOptIns() {
		return this.configuration.getString("optIns", null);
	}

	/**
	 * which identity Services to use
	 */
	public final int getIdentityService() {
		// Compares the configured name, "DEFAULT" when unset, case-insensitively with the string
		// that android.support.v4.media.b_2.B returns for each value from EnumOrdinals.values(2).
		// It returns the first match, or 1 when nothing matches.
		final String identity = this.configuration.getString("identityService", "DEFAULT");
		int result = 1;
		for (int i : EnumOrdinals.values(2)) {
			if (android.support.v4.media.b_2.B(i).equalsIgnoreCase(identity)) {
				result = i;
				break;
			}
		}
		return result;
	}

	public String getRegistrationFields() {
		return this.configuration.getString("registrationFields", null);
	}

	public String getMandatoryFields() {
		return this.configuration.getString("mandatoryFields", null);
	}
}
