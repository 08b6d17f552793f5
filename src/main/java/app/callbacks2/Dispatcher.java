/*
 * Base for observer notifications. notifyObservers posts Task kind 0 to the main thread; that task
 * walks observers and calls the subclass's dispatch on each Observer that is still reachable.
 * addTagGroup and excludeTagGroup append a single-group entry to the same list, gated by accepts,
 * which lets every group through unless overridden.
 */
package app.callbacks2;

import app.tags.InviteViewHolder;
import app.workdb.SetHelper;

import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;

import android.text.TextUtils;
import logging.AirshipLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class Dispatcher {
    public final List observers;

    public Dispatcher() {
        this.observers = new ArrayList();
    }

    /**
     * A null group throws from trim; a blank group, or an empty tag set, is ignored. The tags are
     * copied into a one-entry map keyed by the trimmed group.
     */
    public final void addTagGroup(String group, Set tags) {
        String removeWhitespace = group.trim();
        if (TextUtils.isEmpty(removeWhitespace)) {
            AirshipLog.debug("The tag group ID string cannot be null.");
            return;
        }
        if (accepts(removeWhitespace)) {
            HashSet set = SetHelper.toHashSet(tags);
            if (set.isEmpty()) {
                return;
            }
            HashMap h = new HashMap();
            h.put(removeWhitespace, new HashSet(set));
            this.observers.add(new InviteViewHolder(h, null, null));
        }
    }

    /**
     * Same checks as addTagGroup, but the map goes in the second constructor slot instead of the
     * first.
     */
    public final void excludeTagGroup(String group, Set tags) {
        String removeWhitespace = group.trim();
        if (TextUtils.isEmpty(removeWhitespace)) {
            AirshipLog.debug("The tag group ID string cannot be null.");
            return;
        }
        if (accepts(removeWhitespace)) {
            HashSet set = SetHelper.toHashSet(tags);
            if (set.isEmpty()) {
                return;
            }
            HashMap h = new HashMap();
            h.put(removeWhitespace, new HashSet(set));
            this.observers.add(new InviteViewHolder(null, h, null));
        }
    }

    public Dispatcher(List observers) {
        // Keeps the caller's list itself, so both sides see later additions.
        this.observers = observers;
    }

    public boolean accepts(String tagGroup) {
        return true;
    }

    public final void notifyObservers() {
        WhiteLabelViewUtils.runOnMainThread(new Task(this, 0));
    }

    public abstract void dispatch(Observer observer);
}
