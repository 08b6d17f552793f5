// Stand-in for Play Core's internal task implementation under a short name the shrinker filed in
// androidx.emoji2 (not emoji2's): j() is "successful", l(e) fails it. MultiTypeHolder's review kind.
package androidx.emoji2.text;

public class s_2 {
    public Object result;
    public Exception exception;
    public boolean complete;

    public boolean j() {
        return complete && exception == null;
    }

    public void l(Exception e) {
        exception = e;
        complete = true;
    }
}
