package app.collection;

/**
 * Number of parameters a function object takes. castToFunction compares it with the expected
 * count.
 */
public interface HasArity<R> {
    int getArity();
}
