// The analytics sink type AnalyticsLogger keeps in listenerRef (AnalyticsLogger and AppNavigator
// call track(bundle, eventTag) on it). Its one implementation is the Dynatrace listener
// (xe.DynatraceEventListener), which no registry serves; this interface stands with it.
package tracking;

import android.os.Bundle;

public interface AnalyticsTracker {
    void track(Bundle parameters, String eventTag);
}
