package app.command;

/**
 * The executors the SDK runs its commands on: one shared pool plus one serial queue per name.
 * Implemented by app.workdb.StringListHolder (kind 27).
 */
public interface ExecutorRegistry {
}
