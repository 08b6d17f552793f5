// Stand-in for a shrinker-merged runnable under its short name (not served): telemetry/
// ScheduledTask (kind 2) runs new r0_2(21, viewTree, indexer) on Facebook's executor to send the
// captured view tree. The project never builds that task kind; the stand-in sends nothing.
package app.core;

public final class r0_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public r0_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
    }
}
