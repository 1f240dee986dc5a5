/*
 * Base for function objects whose parameter count is fixed when they are built and whose text form
 * comes from the shared reflection factory.
 */
package app.collection;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public abstract class LambdaBase<R> implements HasArity<R>, Serializable {
    public final int arity;

    public LambdaBase(int arity) {
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return this.arity;
    }

    public String toString() {
        String renderLambdaToString = Reflection.factory.renderLambdaToString(this);
        // A null rendering makes this check throw instead of returning null.
        Intrinsics.checkNotNullExpressionValue(renderLambdaToString, "Reflection.renderLambdaToString(this)");
        return renderLambdaToString;
    }
}
