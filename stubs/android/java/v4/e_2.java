// Stand-in for Facebook's codeless manager state as telemetry/ScheduledTask (kind 2) reads it under
// its short name: the instance (a) and its private "capture the screen" flag (g); the served
// com.facebook.appevents.codeless.CodelessManager keeps the flag private. Off.
package v4;

import java.util.concurrent.atomic.AtomicBoolean;

public final class e_2 {
    public static final e_2 a = new e_2();
    public static final AtomicBoolean g = new AtomicBoolean(false);

    private e_2() {}
}
