package shape;

import app.collection.f_2;

import android.graphics.Path;

import z5.a_2;

public final class PathSupplier extends f_2 implements a_2 {
    public static final PathSupplier INSTANCE = new PathSupplier();

    @Override
    public Object b() {
        // Every call returns a new, empty Path; Shape obtains its lazyPath through this.
        return new Path();
    }

    public PathSupplier() {
        super(0);
    }
}
