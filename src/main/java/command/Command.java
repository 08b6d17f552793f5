package command;

import java.util.concurrent.Callable;

/**
 * An SDK command: a task run on the SDK's executors that reports its outcome as a message of type
 * V to its listeners and returns a result of type T.
 */
public interface Command<T, V> extends Callable<T> {
}
