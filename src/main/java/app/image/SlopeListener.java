/*
 * A callback interface for a rotate gesture, reporting the angle in degrees and the gesture's
 * focus point.
 */
package app.image;

/**
 * Told the turn of the line through the first two touch points, as PhotoView's rotate detector
 * tells its listener.
 */
public interface SlopeListener {
    void onRotate(float degrees, float focusX, float focusY);
}
