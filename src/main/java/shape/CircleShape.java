/*
 * Circle shape whose path is a circle centred in the given bounds, with a radius of half the
 * larger side.
 */
package shape;

import android.graphics.Path;
import android.graphics.RectF;

public final class CircleShape extends Shape {
    public CircleShape(float blurRadius, int mask) {
        // Bit 1 of mask forces the blur radius to 0, so no blur filter is set; for example, mask 1
        // with blurRadius 10 gives no blur.
        super((mask & 1) != 0 ? 0.0F : blurRadius);
    }

    @Override
    public void updateBounds(RectF rectF) {
        this.bounds = rectF;
        getPath().reset();
        // Clear the old outline first. The radius uses the larger side, so bounds of 100 by 40
        // give a radius of 50 and the circle reaches past the shorter sides.
        getPath()
                .addCircle(
                        (rectF.left + rectF.right) / 2,
                        (rectF.top + rectF.bottom) / 2,
                        Math.max(rectF.height(), rectF.width()) / 2,
                        Path.Direction.CW);
    }
}
