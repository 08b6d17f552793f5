// Stand-in for Dynatrace's agent state singleton under its short name (not served here):
// telemetry/ScheduledTask reads v3.b_2.a().f (the agent's current state) and hands it to
// nk.k_2.d. The state is null on this host.
package v3;

public final class b_2 {
    private static final b_2 instance = new b_2();

    public Object f;

    public static b_2 a() {
        return instance;
    }
}
