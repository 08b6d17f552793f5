// Stand-in for AppCompat's night-mode broadcast receiver (inside the package-private
// AppCompatDelegateImpl; no package exposes it): app/core/DataManager registers
// new DataReceiver(this, 0) for its intent filter; each broadcast calls the manager's refresh().
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class DataReceiver extends BroadcastReceiver {
    public final DataManager manager;
    public final int kind;

    public DataReceiver(DataManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        manager.refresh();
    }
}
