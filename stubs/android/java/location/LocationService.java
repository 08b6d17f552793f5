// Stand-in for Play services' internal IGoogleLocationManagerService proxy (not exposed); MultiTypeHolder
// writes the geofence request into it.
package location;

import binder.RemoteProxy;

public class LocationService extends RemoteProxy {
}
