// Stand-in for Airship's contact component (not served here), as app/tags calls it:
// privacyManager.isEnabled(features...), addOperation(edit), scheduleUpdate(priority), refresh().
// With no Airship server, operations are only queued and the counters show the calls.
package contact;

import app.util.Preferences;
import core.TaskOwner;

import java.util.ArrayList;
import java.util.List;

public class ContactManager extends TaskOwner {
    public final Privacy privacyManager = new Privacy();
    public final List<ContactEdit> operations = new ArrayList<>();
    public int scheduledUpdates;
    public int refreshes;

    public ContactManager(Preferences dataStore) {
        super(dataStore, "ContactManager.enabled");
    }

    public void addOperation(ContactEdit edit) {
        operations.add(edit);
    }

    public void scheduleUpdate(int priority) {
        scheduledUpdates++;
    }

    public void refresh() {
        refreshes++;
    }

    /** Enabled feature bits; isEnabled(bits...) is true when every bit given is on. All on here. */
    public static final class Privacy {
        public int enabled = ~0;

        public boolean isEnabled(int... features) {
            for (int feature : features) {
                if ((enabled & feature) != feature) {
                    return false;
                }
            }
            return true;
        }
    }
}
