// Stand-in for Firebase Performance's DeviceCacheManager (firebase-perf; its sharedPref field is
// private), as DispatchRunnable case 8 (its setContext body) fills it: preferences is the
// "FirebasePerfSharedPrefs" store, opened once.
package perfsettings;

import android.content.SharedPreferences;

public final class PerfPrefs {
    public volatile SharedPreferences preferences;
}
