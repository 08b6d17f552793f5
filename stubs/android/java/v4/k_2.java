// Stand-in for Facebook's codeless view indexer as telemetry/ScheduledTask (kind 2) reads it under
// its short name: its private handler (a) and activity reference (b), and its log tag (e, a()).
// The served com.facebook.appevents.codeless.ViewIndexer keeps these private, so no package
// exposes them. The project never builds this task kind; the stand-in only lets the case compile.
package v4;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class k_2 {
    public static final String e = "ViewIndexer";

    public final Handler a;
    public final Reference b;

    public k_2(Activity activity) {
        this.a = new Handler(Looper.getMainLooper());
        this.b = new WeakReference<>(activity);
    }

    public static String a() {
        return e;
    }
}
