// Stand-in for the descriptor of Google Play services' maps module ("maps_dynamite"), which the
// device's Play services app carries and this host lacks. play-services-maps loads its renderer
// through DynamiteModule, which reads MODULE_ID and MODULE_VERSION from this class in the app's own
// class loader; with no Play services app offering the module, it loads the module from the app
// itself, where the module's entry class com.google.android.gms.maps.internal.CreatorImpl stands in.
package com.google.android.gms.dynamite.descriptors.com.google.android.gms.maps_dynamite;

public class ModuleDescriptor {
    public static final String MODULE_ID = "com.google.android.gms.maps_dynamite";
    public static final int MODULE_VERSION = 1;
}
