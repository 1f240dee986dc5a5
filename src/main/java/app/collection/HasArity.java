/*
 * Lets a function object report how many parameters it takes.
 */
package app.collection;

import kotlin.jvm.internal.FunctionBase;

public interface HasArity<R> extends FunctionBase<R> {
    int getArity();
}
