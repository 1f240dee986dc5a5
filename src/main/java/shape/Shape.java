package shape;

import android.graphics.BlurMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import kotlin.LazyKt;

public class Shape {

    public RectF bounds;
    /**
     * One Path per shape comes from PathSupplier; subclasses reset and refill it instead of
     * replacing it.
     */
    public final kotlin.Lazy lazyPath = LazyKt.lazy(PathSupplier.INSTANCE);

    public Paint paint;

    public Path getPath() {
        return (Path) this.lazyPath.getValue();
    }

    public Shape(float blurRadius) {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint paint = new Paint(1);
        paint.setDither(true);
        paint.setColor(0xffffffff);
        this.paint = paint;
        // A radius of zero or less leaves the paint with no mask filter.
        if (blurRadius > 0) {
            paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID));
        }
    }

    public void updateBounds(RectF rectF) {
        throw null;
    }
}
