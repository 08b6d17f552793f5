// Stand-in for Firebase Crashlytics' immutable frame list under its short name (not served here);
// MultiHolder.buildThreadInfo only passes it on.
package app.buildinfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class t1_2 {
    public final List<Object> items;

    public t1_2(List<?> items) {
        this.items = Collections.unmodifiableList(new ArrayList<Object>(items));
    }
}
