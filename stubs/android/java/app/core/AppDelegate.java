// Stand-in for AppCompat's delegate implementation (androidx.appcompat.app.AppCompatDelegateImpl
// is package-private in appcompat, so no package exposes it), with the members its project copies
// call (app/core/DataManager's night-mode receiver part, app/core/DecorView): context,
// handleKeyEvent(event), getPanel(id), closePanel(panel, doCallback). The stand-in has no panels:
// it handles no key event and getPanel gives null.
package app.core;

import android.content.Context;
import android.view.KeyEvent;

public class AppDelegate {
    public final Context context;

    public AppDelegate(Context context) {
        this.context = context;
    }

    public boolean handleKeyEvent(KeyEvent event) {
        return false;
    }

    public Object getPanel(int featureId) {
        return null;
    }

    public void closePanel(Object panel, boolean doCallback) {
    }
}
