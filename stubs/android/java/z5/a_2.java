// Stand-in for a shrinker-merged library class under a short name (unidentified; not served, no package exposes
// it). MabWebViewFragment builds new z5.a_2(request, 18) as a Google Pay call body; MultiHolder kind 4 registers
// a listener on one with r(listener). Only those members are known: the call body is kept, listeners are kept.
package z5;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public final Object request;
    public final int kind;
    public final List<Object> listeners = new ArrayList<>();

    public a_2(Object request, int kind) {
        this.request = request;
        this.kind = kind;
    }

    public void r(Object listener) {
        listeners.add(listener);
    }
}
