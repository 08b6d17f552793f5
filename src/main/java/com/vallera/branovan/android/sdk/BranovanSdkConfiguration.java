package com.vallera.branovan.android.sdk;

/**
 * Immutable settings of one SDK instance, made with {@link Builder}.
 */
public final class BranovanSdkConfiguration {

    private final String channelKey;
    /**
     * Always ends with "/", because request URLs are the server URL followed by a relative path.
     */
    private final String serverUrl;
    private final String whitelabelVersion;
    private final boolean trackingLifecycleEvents;

    private BranovanSdkConfiguration(Builder builder) {
        this.channelKey = builder.channelKey;
        String url = builder.serverUrl;
        if (url != null && !url.endsWith("/")) {
            url = url + "/";
        }
        this.serverUrl = url;
        this.whitelabelVersion = builder.whitelabelVersion;
        this.trackingLifecycleEvents = builder.trackingLifecycleEvents;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getWhitelabelVersion() {
        return whitelabelVersion;
    }

    /**
     * When true, the SDK follows the app's activities and syncs when the app comes to the
     * foreground or goes to the background.
     */
    public boolean isTrackingLifecycleEvents() {
        return trackingLifecycleEvents;
    }

    @Override
    public String toString() {
        return "BranovanSdkConfiguration[channelKey=" + channelKey + ", serverUrl=" + serverUrl
                + ", whitelabelVersion=" + whitelabelVersion + ", trackingLifecycleEvents=" + trackingLifecycleEvents + "]";
    }

    public static final class Builder {
        private String channelKey;
        private String serverUrl;
        private String whitelabelVersion;
        // On unless turned off: the app's foreground and background syncs run through this tracking.
        private boolean trackingLifecycleEvents = true;

        public Builder() {
        }

        public Builder setChannelKey(String channelKey) {
            this.channelKey = channelKey;
            return this;
        }

        public Builder setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public Builder setWhitelabelVersion(String whitelabelVersion) {
            this.whitelabelVersion = whitelabelVersion;
            return this;
        }

        public Builder setTrackingLifecycleEvents(boolean trackingLifecycleEvents) {
            this.trackingLifecycleEvents = trackingLifecycleEvents;
            return this;
        }

        public BranovanSdkConfiguration build() {
            return new BranovanSdkConfiguration(this);
        }
    }
}
