// Stand-in for Dynatrace's user action under its short name (not served here): a segment
// (telemetry.o_2) that telemetry/ActionStore keeps per thread.
package telemetry;

public class r_2 extends o_2 {
    public r_2(String name, long parentId) {
        super(name, parentId);
    }
}
