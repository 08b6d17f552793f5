/*
 * Wraps one ChannelManager reference in an immutable holder.
 */
package routing;

public final class RouteHandle {
	public final ChannelManager route;

	public RouteHandle(final ChannelManager route) {
		this.route = route;
	}
}
