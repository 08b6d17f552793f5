// Stand-in for an Airship factory interface (not served here); app/tags/TagTaskFactory implements
// it (no members are called).
package tags;

public interface TagFactory {
}
