/*
 * Turns motion events into PushType records whose coordinates are divided by the display density
 * given at construction.
 */
package app.evtazo;

import android.view.MotionEvent;

import gesture.PushType;

public final class PointerEventFactory {
    public final float scaleFactor;

    /**
     * Stores the reciprocal so that each conversion multiplies. A density of 0 gives infinity and
     * NaN gives NaN, and both are rejected; for example, density 2.0 gives a factor of 0.5.
     */
    public PointerEventFactory(float density) {
        float inverse = 1.0f / density;
        this.scaleFactor = inverse;
        if (Float.isNaN(inverse) || Float.isInfinite(inverse)) {
            throw new ArithmeticException("invalid value");
        }
    }

    // Scales the pointer position of the current action and keeps both timestamps.
    public final PushType convert(MotionEvent event, long timestamp) {
        // Uses the pointer that triggered the action, which is not always pointer 0.
        int actionIndex = event.getActionIndex();
        float scale = this.scaleFactor;
        return new PushType(event.getX(actionIndex) * scale, event.getY(actionIndex) * scale, timestamp, event.getEventTime());
    }
}
