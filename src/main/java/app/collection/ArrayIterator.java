/*
 * Walks an array from front to back as a read-only Iterator. The next position is kept in a public
 * index that starts at zero.
 */
package app.collection;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class ArrayIterator<T> implements Iterator<T>, KMappedMarker {
    public int index;
    public final T[] array;

    public ArrayIterator(T[] tArr) {
        this.array = tArr;
    }

    public boolean hasNext() {
        return this.index < this.array.length;
    }

    public T next() {
        try {
            T[] tArr = this.array;
            int current = this.index;
            this.index = current + 1;
            return tArr[current];
        } catch (ArrayIndexOutOfBoundsException e) {
            // The index was already moved past the end, so it is stepped back. This makes hasNext
            // and any later call see the same position after each failure.
            this.index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
