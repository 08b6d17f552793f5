// Stand-in for Glide's GroupedLinkedMap.LinkedEntry (package-private in Glide): a circular list node
// with a key and its values. A new node links to itself.
package pool;

import java.util.ArrayList;

public class Node {
    public final Object key;
    public ArrayList values;
    public Node next;
    public Node prev;

    public Node(Object key) {
        this.key = key;
        this.next = this;
        this.prev = this;
    }
}
