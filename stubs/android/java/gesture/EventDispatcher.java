// Stand-in for Dynatrace's touch-event receiver (not served here); app/evtazo only holds one.
// onTouchEvent(point) takes a touch point.
package gesture;

public interface EventDispatcher {
    void onTouchEvent(PushType point);
}
