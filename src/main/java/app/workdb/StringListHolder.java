package app.workdb;

import app.command.ExecutorRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

/**
 * Two holders in one class, told apart by kind: a labelled list of strings (a registration select
 * list: text is the label, values the entries), and, as kind 27, the SDK's executor registry
 * (executor is the shared pool, queueExecutors maps a queue name to its single-threaded
 * executor). Callers cast the slots to the type their kind holds.
 */
public final class StringListHolder implements ExecutorRegistry {

    private static final int KIND_SELECT_LIST = 0;
    private static final int KIND_EXECUTOR_REGISTRY = 27;

    public final int kind;
    public final Object text;
    public final Object values;
    public final Object executor;
    /**
     * Guarded by this object's lock; BranovanSdkImpl synchronizes on the holder.
     */
    public final Object queueExecutors;

    public StringListHolder(String text, ArrayList<String> values) {
        this.kind = KIND_SELECT_LIST;
        this.text = text;
        this.values = values;
        this.executor = null;
        this.queueExecutors = null;
    }

    public StringListHolder(int kind) {
        this.kind = kind;
        this.text = null;
        this.values = null;
        if (kind == KIND_EXECUTOR_REGISTRY) {
            this.executor = Executors.newCachedThreadPool();
            this.queueExecutors = new HashMap<>();
        } else {
            this.executor = null;
            this.queueExecutors = null;
        }
    }

    @Override
    public String toString() {
        if (kind == KIND_EXECUTOR_REGISTRY) {
            synchronized (this) {
                return "ExecutorRegistry[queues=" + queueExecutors + "]";
            }
        }
        return "SelectList[label=" + text + ", values=" + values + "]";
    }
}
