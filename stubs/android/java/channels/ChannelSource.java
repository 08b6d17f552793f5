// Stand-in for Airship's channel-id supplier interface (not served here); CallbackHandler
// implements getChannelId() by reading UAirship.f().q.
package channels;

public interface ChannelSource {
    Object getChannelId();
}
