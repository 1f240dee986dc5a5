/*
 * Copies a collection into an Object array, taking size only as a first guess: the iterator
 * decides the final length. Both functions fill from the iterator, grow the array when more
 * elements turn up and trim or mark the end when fewer do. toArrayInto first tries the caller's
 * array and keeps its element type when it must make a new one.
 */
package app.collection

fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) return EMPTY_ARRAY
    else {
        val iterator = collection.iterator()
        if (!iterator.hasNext()) return EMPTY_ARRAY
        else {
            var result = arrayOfNulls<Any?>(size)
            var i = 0
            while (true) {
                result[i] = iterator.next()
                if (++i >= result.size) {
                    if (!iterator.hasNext()) return result
                    // Grows by about 1.5 times: i = 4 gives (12 + 1) ushr 1 = 6. Since ushr treats
                    // the value as unsigned, a moderate Int overflow still gives 1.5 times i; once
                    // the result is no longer above i, the size is clamped just below
                    // Int.MAX_VALUE.
                    var newSize = i * 3 + 1 ushr 1
                    if (newSize <= i) {
                        if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                        newSize = Int.MAX_VALUE - 2
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) return result.copyOf(i)
            }
        }
    }
}

fun toArrayInto(collection: Collection<*>, into: Array<Any?>): Array<Any?> {
    val size = collection.size
    // An empty collection returns into itself, with a null at index 0 showing that nothing was
    // written.
    if (size == 0) return into.also {
        if (it.isNotEmpty()) it[0] = null
    } else {
        val iterator = collection.iterator()
        if (!iterator.hasNext()) return into.also {
            if (it.isNotEmpty()) it[0] = null
        }
        else {
            var result = if (size <= into.size) into else java.lang.reflect.Array.newInstance(into.javaClass.componentType, size) as Array<Any?>
            var i = 0
            while (true) {
                result[i] = iterator.next()
                if (++i >= result.size) {
                    if (!iterator.hasNext()) return result
                    var newSize = i * 3 + 1 ushr 1
                    if (newSize <= i) {
                        if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                        newSize = Int.MAX_VALUE - 2
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // With fewer elements than expected, a new array is trimmed to i, but into
                    // gets a null right after the last element: 2 elements in a 5-slot into leave
                    // into[2] = null.
                    if (result !== into) return result.copyOf(i)
                    into[i] = null
                    return into
                }

            }
        }
    }
}

val EMPTY_ARRAY = arrayOf<Any?>()
