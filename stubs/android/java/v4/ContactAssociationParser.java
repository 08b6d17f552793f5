// Stand-in for Airship's contact-association response parser (not served here):
// ApiRequestHandler.associateContact passes new ContactAssociationParser(channelId, channelType)
// to the request. It holds both.
package v4;

import channel.ChannelKind;

public final class ContactAssociationParser {
    public final String channelId;
    public final ChannelKind channelType;

    public ContactAssociationParser(String channelId, ChannelKind channelType) {
        this.channelId = channelId;
        this.channelType = channelType;
    }
}
