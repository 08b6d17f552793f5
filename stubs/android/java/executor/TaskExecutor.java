// Stand-in for Airship's clock that attribute and tag editors keep (not served here). Callers spell
// it executor.TaskExecutor (app/tags) and tasks.TaskExecutor (app/core/DataManager): one type, this
// one. currentTimeMillis() gives the wall-clock time.
package executor;

public class TaskExecutor {
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
