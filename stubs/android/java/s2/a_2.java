// Stand-in for Facebook's screenshot task under its short name (private inside the served
// ViewIndexer): telemetry/ScheduledTask (kind 2) runs new a_2(rootView) on the UI thread and reads
// a Base64 screenshot. This stand-in gives an empty string (no screenshot is taken).
package s2;

import android.view.View;

import java.util.concurrent.Callable;

public final class a_2 implements Callable<String> {
    public final View rootView;

    public a_2(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public String call() {
        return "";
    }
}
