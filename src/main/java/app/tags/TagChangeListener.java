/*
 * Applies a batch of mutations to one of two owners chosen by kind. Kind 0 treats the owner as a
 * tag channel, and any other value treats it as a contact manager. Each path first checks privacy
 * flags and logs a warning and drops the batch when they are off. An empty batch is ignored
 * without side effects.
 */
package app.tags;

import contact.ContactEdit;
import contact.ContactManager;

import logging.AirshipLog;
import core.TaskOwner;

import app.core.DataManager;

import executor.TaskExecutor;

import java.util.ArrayList;

public final class TagChangeListener extends DataManager {
    public final int kind;
    public final TaskOwner owner;

    @Override
    public final void sendMutations(ArrayList arrayList) {
        switch (kind) {
            case 0:
                // The cast throws ClassCastException if kind is 0 but the owner is not a
                // TagChannel.
                TagChannel tagChannel = (TagChannel) owner;
                if (!tagChannel.privacyManager.isEnabled(32)) {
                    AirshipLog.warn("AirshipChannel - Unable to apply attribute edits when opted out of tags and attributes.");
                    return;
                } else if (!arrayList.isEmpty()) {
                    tagChannel.attributeMutations.g(arrayList);
                    tagChannel.dispatchUpdate();
                    return;
                } else {
                    return;
                }
            default:
                ContactManager contactManager = (ContactManager) owner;
                if (!contactManager.privacyManager.isEnabled(64, 32)) {
                    AirshipLog.warn("Contact - Ignoring tag edits while contacts and/or tags and attributes are disabled.");
                    return;
                } else if (!arrayList.isEmpty()) {
                    // A RESOLVE operation is queued before the update carrying the batch, so they
                    // are added in that order before an update is scheduled.
                    contactManager.addOperation(new ContactEdit("RESOLVE", null));
                    contactManager.addOperation(ContactEdit.update(null, arrayList, null));
                    contactManager.scheduleUpdate(2);
                    return;
                } else {
                    return;
                }
        }
    }

    public TagChangeListener(TaskOwner owner, TaskExecutor taskExecutor, int kind) {
        super(taskExecutor);
        this.kind = kind;
        this.owner = owner;
    }
}
