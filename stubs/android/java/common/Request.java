// Stand-in for a Google measurement rule-engine scope under the project's name for it (not served):
// params holds the values; copy() gives an independent copy; setParam(name, value) sets one.
// MultiTypeHolder.d uses all three.
package common;

import java.util.HashMap;
import java.util.Map;

public final class Request {
    public final Map params;

    public Request() {
        this(new HashMap());
    }

    private Request(Map params) {
        this.params = params;
    }

    public Request copy() {
        return new Request(new HashMap(params));
    }

    public void setParam(String name, Object value) {
        params.put(name, value);
    }
}
