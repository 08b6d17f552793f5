/*
 * Holds a tag channel, a task executor and an initially empty list of pending entries, set once at
 * construction.
 */
package app.tags;

import java.util.ArrayList;

import executor.TaskExecutor;

public final class ContactEditor {
    public final TagChannel channel;
    public final ArrayList pending = new ArrayList<>();
    public final TaskExecutor callback;

    public ContactEditor(TagChannel tagChannel, TaskExecutor taskExecutor) {
        channel = tagChannel;
        callback = taskExecutor;
    }
}
