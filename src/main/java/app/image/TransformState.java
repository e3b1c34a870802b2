/*
 * Snapshot of an image view's transform: its rectangles, pivot, scale, rotation and scale type.
 * The constructor copies values into objects this class owns, so later changes to the caller's
 * rectangles or point do not reach the snapshot.
 */
package app.image;

import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.ImageView;

public class TransformState {

    /**
     * Each rectangle and the pivot are allocated up front so the constructor can copy into them
     * with set() instead of keeping the caller's objects.
     */
    public RectF baseRect = new RectF();
    public RectF supportRect = new RectF();
    public RectF displayRect = new RectF();
    public RectF cropRect = new RectF();

    public PointF pivot = new PointF();

    public ImageView.ScaleType scaleType;
    public float scale;
    public float rotate;

    /**
     * Rotation comes before scale in the parameters, the reverse of the field order, so callers
     * must pass them in this order.
     */
    public TransformState(RectF baseRect, RectF supportRect, RectF displayRect, RectF cropRect, PointF pivot,
                          float rotate, float scale, ImageView.ScaleType scaleType) {
        this.baseRect.set(baseRect);
        this.supportRect.set(supportRect);
        this.displayRect.set(displayRect);

        this.scaleType = scaleType;
        this.scale = scale;
        this.rotate = rotate;
        this.cropRect.set(cropRect);
        this.pivot.set(pivot);
    }
}
