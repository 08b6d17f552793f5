// Stand-in for kotlin-reflect's type-enhancement machinery (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name DispatchHandler's merged kotlin-reflect cases use: the result of enhancing one simple type (the enhanced type or null, the
// number of qualifier indexes its subtree used, and whether it must be wrapped as enhanced).
package results;

import types.BasicType;

public final class EnhancementResult {
    public final BasicType type;
    public final int count;
    public final boolean needsWrap;

    public EnhancementResult(BasicType type, int count, boolean needsWrap) {
        this.type = type;
        this.count = count;
        this.needsWrap = needsWrap;
    }
}
