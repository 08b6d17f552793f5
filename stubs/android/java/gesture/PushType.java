// Stand-in for Dynatrace's touch point under the project's name for it (not served here):
// app/evtazo/PointerEventFactory makes one from a MotionEvent: x, y (scaled to dp), the monitor's
// timestamp and the event time.
package gesture;

public final class PushType {
    public final float x;
    public final float y;
    public final long timestamp;
    public final long eventTime;

    public PushType(float x, float y, long timestamp, long eventTime) {
        this.x = x;
        this.y = y;
        this.timestamp = timestamp;
        this.eventTime = eventTime;
    }
}
