// Stand-in for an AppCompat internal holder under the shrinker's short name (not AppCompat's public
// API): MultiTypeHolder type 13 stores one and reads its field k.
package androidx.appcompat.widget;

public class j_2 {
    public Object k;
}
