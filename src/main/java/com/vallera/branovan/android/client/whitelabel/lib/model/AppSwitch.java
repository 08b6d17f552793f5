package com.vallera.branovan.android.client.whitelabel.lib.model;

/**
 * One entry of the configuration's "appSwitch" JSON array (ClientSettings.getAppSwitches): a
 * button on the welcome screen that switches the app to another channel. Entries without a
 * channel key are dropped by ClientSettings.
 */
public class AppSwitch {

	private String title;
	private String channelKey;

	public AppSwitch() {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getChannelKey() {
		return channelKey;
	}

	public void setChannelKey(String channelKey) {
		this.channelKey = channelKey;
	}
}
