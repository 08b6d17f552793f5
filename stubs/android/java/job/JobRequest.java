// Stand-in for Airship's job description (not served here), with the fields
// app/dispatch/PayloadDispatcher.buildWorkRequest/schedule read: action, extras, component,
// networkRequired, minDelay, initialBackoff (ms), conflictStrategy (0 replace, 1 append, else keep),
// rateLimitIds.
package job;

import java.util.Collections;
import java.util.Set;

public final class JobRequest {
    public final String action;
    public final Object extras;
    public final String component;
    public final boolean networkRequired;
    public final long minDelay;
    public final long initialBackoff;
    public final int conflictStrategy;
    public final Set<String> rateLimitIds;

    public JobRequest(String action, Object extras, String component, boolean networkRequired,
                      long minDelay, long initialBackoff, int conflictStrategy, Set<String> rateLimitIds) {
        this.action = action;
        this.extras = extras;
        this.component = component;
        this.networkRequired = networkRequired;
        this.minDelay = minDelay;
        this.initialBackoff = initialBackoff;
        this.conflictStrategy = conflictStrategy;
        this.rateLimitIds = rateLimitIds == null ? Collections.<String>emptySet() : rateLimitIds;
    }
}
