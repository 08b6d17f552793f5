/*
 * Runs one of three update routines on its owner, chosen by type. Type 0 treats the owner as a tag
 * channel, 1 as a contact manager, and any other value as a channel manager. For the tag channel,
 * when privacy flag 32 is off, it clears stored tags and all pending mutation state. It then
 * dispatches an update in either case.
 */
package app.tags;

import java.util.List;

import contact.ContactManager;

import core.Task;
import core.TaskOwner;

import routing.ChannelManager;

public final class TagUpdateTask implements Task {
    public final int type;
    public final TaskOwner owner;

    @Override
    public final void run() {
        // type selects which owner is updated
        switch (type) {
            case 0:
                {
                    TagChannel tagChannel = (TagChannel) owner;
                    if (!tagChannel.privacyManager.isEnabled(32)) {
                        // The stored tags key is removed while holding the channel's tag lock, so
                        // it cannot interleave with other code synchronized on that lock.
                        synchronized (tagChannel.tagLock) {
                            tagChannel.dataStore.remove("com.urbanairship.push.TAGS");
                        }
                        androidx.fragment.app.g_2 tagGroupMutations = tagChannel.tagGroupMutations;
                        switch (tagGroupMutations.d) {
                            case 13:
                                ((PendingStore) tagGroupMutations.n).clear();
                                break;
                            default:
                                ((PendingStore) tagGroupMutations.p).clear();
                                break;
                        }
                        androidx.fragment.app.g_2 attributeMutations = tagChannel.attributeMutations;
                        switch (attributeMutations.d) {
                            case 13:
                                ((PendingStore) attributeMutations.n).clear();
                                break;
                            default:
                                ((PendingStore) attributeMutations.p).clear();
                                break;
                        }
                        ((PendingStore) tagChannel.mutationQueue.p).clear();
                        ((List) tagChannel.mutationQueue.q).clear();
                        // After the stored tags, both mutation sets and the queue are cleared, the
                        // pending-update tracker is reset too.
                        tagChannel.pendingUpdates.reset();
                    }
                    // Runs whether or not the privacy check cleared any state.
                    tagChannel.dispatchUpdate();
                    return;
                }
            case 1:
                ((ContactManager) owner).refresh();
                return;
            default:
                {
                    ChannelManager channelManager = (ChannelManager) owner;
                    // A job is scheduled only when the channel manager reports that an update is
                    // needed.
                    if (channelManager.shouldUpdate()) {
                        channelManager.scheduleJob(2);
                    }
                    return;
                }
        }
    }

    public TagUpdateTask(TaskOwner owner, int type) {
        this.type = type;
        this.owner = owner;
    }
}
