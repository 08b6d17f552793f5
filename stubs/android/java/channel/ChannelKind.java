// Stand-in for Airship's channel type (not served here); ApiRequestHandler's contact calls send its
// name lower-cased as "device_type".
package channel;

public enum ChannelKind {
    ANDROID,
    AMAZON,
    EMAIL,
    SMS,
    OPEN
}
