/*
 * Holds the slope of the line through the first two touch points of a multi-touch event. Every
 * call overwrites the stored start and end coordinates with those of that event.
 */
package app.image;

import android.view.MotionEvent;

public class SlopeTracker {

    /**
     * Only startX, startY, endX and endY are set here, by slope(); prevX and prevY are not written
     * in this class.
     */
    public float startX, endX, startY, endY, prevX, prevY;

    public SlopeListener listener;

    public SlopeTracker(SlopeListener listener) {
        this.listener = listener;
    }

    // 前两个触点连线的斜率
    public final float slope(MotionEvent event) {
        startX = event.getX(0);
        startY = event.getY(0);
        endX = event.getX(1);
        endY = event.getY(1);
        return (endY - startY) / (endX - startX);
    }

}
