/*
 * Mutable holder for one object, printed through String.valueOf.
 */
package app.collection;

import java.io.Serializable;

public final class ObjectRef<T> implements Serializable {
    public T value;

    public String toString() {
        return String.valueOf(this.value);
    }
}
