// Stand-in for Play services' BaseGmsClient as the shrinker left it (getService() gives the bound
// service proxy); MultiTypeHolder's geofence-add kind calls it. No Play services on this host.
package client;

public class BaseClient {
    public Object service;

    public Object getService() {
        return service;
    }
}
