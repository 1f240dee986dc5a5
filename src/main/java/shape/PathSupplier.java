/*
 * Function0 that returns a new, empty Path on each call; Shape hands INSTANCE to a lazy, so each
 * shape creates its own path on first use.
 */
package shape;

import app.collection.LambdaBase;

import android.graphics.Path;

import kotlin.jvm.functions.Function0;

public final class PathSupplier extends LambdaBase implements Function0 {
    public static final PathSupplier INSTANCE = new PathSupplier();

    @Override
    public Object invoke() {
        return new Path();
    }

    public PathSupplier() {
        super(0);
    }
}
