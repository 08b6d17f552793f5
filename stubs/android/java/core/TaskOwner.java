// Stand-in for Airship's component base (not served here), as the project's Airship copies use it
// (app/tags, DispatchHandler, which also spells it airship.TaskOwner): dataStore, enabledKey,
// getGroup(), isEnabled(). UAirship.f().a lists components.
package core;

import app.util.Preferences;

public abstract class TaskOwner {
    public final Preferences dataStore;
    public final String enabledKey;

    protected TaskOwner(Preferences dataStore, String enabledKey) {
        this.dataStore = dataStore;
        this.enabledKey = enabledKey;
    }

    public int getGroup() {
        return 0;
    }

    public boolean isEnabled() {
        return dataStore == null || dataStore.getBoolean(enabledKey, true);
    }
}
