/*
 * Rounded-rectangle shape: each bounds update replaces the path with a single rounded rectangle
 * that uses the fixed corner radii.
 */
package shape;

import android.graphics.Path;
import android.graphics.RectF;

public final class RoundRectShape extends Shape {
    /**
     * Horizontal and vertical corner radii, fixed at construction.
     */
    public final float cornerRadiusX;
    public final float cornerRadiusY;

    @Override
    public void updateBounds(RectF rectF) {
        this.bounds = rectF;
        // Reset first so repeated updates do not pile several outlines into one path.
        getPath().reset();
        getPath().addRoundRect(rectF, cornerRadiusX, cornerRadiusY, Path.Direction.CW);
    }

    /**
     * @param blurRadius radius of the paint's blur mask; no blur when not positive
     */
    public RoundRectShape(float cornerRadiusX, float cornerRadiusY, float blurRadius) {
        super(blurRadius);

        this.cornerRadiusX = cornerRadiusX;
        this.cornerRadiusY = cornerRadiusY;
    }
}
