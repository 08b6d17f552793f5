// Part of the stand-in for Google Play services' map renderer (see CreatorImpl): the lifecycle calls
// that MapView and the map forward to their delegates. The stand-in draws nothing and holds no
// resources, so there is nothing to do at any of them.
package stubs.maps;

import android.os.Bundle;

abstract class MapLifecycle {

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
    }

    public void onEnterAmbient(Bundle ambientDetails) {
    }

    public void onExitAmbient() {
    }

    public void onLowMemory() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
