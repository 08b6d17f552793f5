// Stand-in for Airship's runtime config (not served here), as app.push.PushNotificationHandler's
// channel methods use it: config (the AirshipConfigOptions) and getUrlFactory().newUrlBuilder()
// (a builder on the device API base URL).
package app.runtime;

import android.net.Uri;

import app.tags.UrlBuilder;
import com.urbanairship.AirshipConfigOptions;

public final class AirshipRuntime {
    public final AirshipConfigOptions config;
    private final Uri deviceUrl;

    public AirshipRuntime(AirshipConfigOptions config, Uri deviceUrl) {
        this.config = config;
        this.deviceUrl = deviceUrl;
    }

    public UrlFactory getUrlFactory() {
        return new UrlFactory(deviceUrl);
    }

    /** Makes URL builders on one base URL. */
    public static final class UrlFactory {
        private final Uri base;

        UrlFactory(Uri base) {
            this.base = base;
        }

        public UrlBuilder newUrlBuilder() {
            return new UrlBuilder(base);
        }
    }
}
