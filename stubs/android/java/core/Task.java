// Stand-in for Airship's task interface (not served here): run(). app/tags/TagUpdateTask implements
// it.
package core;

public interface Task extends Runnable {
}
