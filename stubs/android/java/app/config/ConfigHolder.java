// Stand-in for an Airship singleton under the project's name for it (not served here):
// app.push.PushNotificationHandler's channel constructor stores INSTANCE and only checks it.
package app.config;

public final class ConfigHolder {
    public static final ConfigHolder INSTANCE = new ConfigHolder();

    private ConfigHolder() {}
}
