// Stand-in for an Airship value type under the name app/dispatch/PayloadDispatcher gives it (not
// served here); its mapper passes values of it through.
package channel;

public class ChannelState {
}
