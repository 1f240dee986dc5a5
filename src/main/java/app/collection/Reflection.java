/*
 * Picks the reflection factory once, when the class loads, and shares it along with an empty
 * KClass array.
 */
package app.collection;

import kotlin.jvm.internal.ReflectionFactory;
import kotlin.reflect.KClass;

public class Reflection {
    public static final ReflectionFactory factory;
    public static final KClass[] emptyClasses;

    static {
        ReflectionFactory created = null;
        try {
            // The implementation is loaded by name, so there is no compile-time link to it. Any of
            // the caught failures leaves created null.
            created = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException unused) {
        }
        // Falls back to the plain factory when full reflection is not on the classpath
        if (created == null) {
            created = new ReflectionFactory();
        }
        factory = created;
        emptyClasses = new KClass[0];
    }
}
