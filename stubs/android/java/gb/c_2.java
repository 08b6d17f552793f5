package gb;

import java.util.Arrays;

/**
 * Stand-in for kotlin.jvm.internal.Intrinsics' private stack-trace sanitizer under the short name
 * the shrinker gave it (Intrinsics.sanitizeStackTrace(Throwable, String) is private, so no package
 * exposes it). StringHelpers' inlined null checks call C(className, exception) before throwing:
 * the frames up to and including the last one of className are dropped, so the trace starts at
 * the caller, as Kotlin's own checks do.
 */
public final class c_2 {

    private c_2() {
    }

    public static void C(String className, Throwable throwable) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int last = -1;
        for (int i = 0; i < stackTrace.length; i++) {
            if (className.equals(stackTrace[i].getClassName())) {
                last = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, last + 1, stackTrace.length));
    }
}
