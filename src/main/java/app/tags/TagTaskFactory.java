/*
 * Stores a task owner and an integer kind, both fixed at construction.
 */
package app.tags;

import core.TaskOwner;

import tags.TagFactory;

public final class TagTaskFactory implements TagFactory {
    public final int kind;
    public final TaskOwner owner;

    public TagTaskFactory(TaskOwner owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
