// Stand-in for a Dynatrace static check under its short name (not served here): telemetry/
// ScheduledTask asks nk.k_2.d(state) whether the agent state allows a forced update; true when a
// state is present.
package nk;

public final class k_2 {
    private k_2() {}

    public static boolean d(Object state) {
        return state != null;
    }
}
