// Stand-in for Airship's AirshipConfigOptions (not served here): the app key and secret take-off
// uses. Built by uf.c_2 (the options builder WhiteLabelApplication.initPush fills).
package com.urbanairship;

public final class AirshipConfigOptions {
    public final String appKey;
    public final String appSecret;

    public AirshipConfigOptions(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }
}
