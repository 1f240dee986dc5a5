/*
 * Base for highlight shapes: holds the current bounds, a lazily made Path that subclasses rebuild
 * in updateBounds, and a white, anti-aliased, dithered paint with an optional solid blur.
 */
package shape;

import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import kotlin.LazyKt;

public class Shape {

    public RectF bounds;
    /**
     * Created on the first getPath call through PathSupplier, then reused for the shape's
     * lifetime.
     */
    public final kotlin.Lazy lazyPath = LazyKt.lazy(PathSupplier.INSTANCE);

    public Paint paint;

    public Path getPath() {
        return (Path) this.lazyPath.getValue();
    }

    public Shape(float blurRadius) {
        // Paint.ANTI_ALIAS_FLAG smooths the shape's edges.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setColor(Color.WHITE);
        this.paint = paint;
        // A zero or negative radius leaves the paint without a mask filter. SOLID keeps the shape
        // opaque and adds a blurred halo outside it.
        if (blurRadius > 0) {
            paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID));
        }
    }

    /**
     * throw null raises a NullPointerException, so only subclasses that override this method can
     * take bounds.
     */
    public void updateBounds(RectF rectF) {
        throw null;
    }
}
