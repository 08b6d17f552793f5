// Stand-in for Airship's channel component (AirshipChannel, not served here), as app/tags
// (TagUpdateTask kind 0, TagChangeListener kind 0, ContactEditor) uses it: privacyManager,
// tagLock, the tag-group/attribute/queued mutation holders (the merged androidx.fragment.app.g_2
// with a PendingStore), pendingUpdates.reset() and dispatchUpdate(). With no Airship server,
// dispatchUpdate only counts.
package app.tags;

import app.util.Preferences;
import contact.ContactManager;
import core.TaskOwner;

import java.util.ArrayList;

public class TagChannel extends TaskOwner {
    public final ContactManager.Privacy privacyManager = new ContactManager.Privacy();
    public final Object tagLock = new Object();
    public final androidx.fragment.app.g_2 tagGroupMutations = new androidx.fragment.app.g_2(0, null, new PendingStore());
    public final androidx.fragment.app.g_2 attributeMutations = new androidx.fragment.app.g_2(0, null, new PendingStore());
    public final androidx.fragment.app.g_2 mutationQueue = new androidx.fragment.app.g_2(0, null, new PendingStore());
    public final PendingUpdates pendingUpdates = new PendingUpdates();
    public int dispatchedUpdates;

    public TagChannel(Preferences dataStore) {
        super(dataStore, "AirshipChannel.enabled");
        mutationQueue.q = new ArrayList();
    }

    public void dispatchUpdate() {
        dispatchedUpdates++;
    }

    /** Updates waiting to be sent; reset() drops them. */
    public static final class PendingUpdates {
        public int count;

        public void reset() {
            count = 0;
        }
    }
}
