package app.collection;

public class Reflection {
    public static final kotlin.jvm.internal.ReflectionFactory factory;
    public static final kotlin.reflect.KClass[] emptyClasses;

    static {
        kotlin.jvm.internal.ReflectionFactory created = null;
        try {
            // Loaded by name, so a missing class just falls back. ClassCastException is caught
            // too, so an incompatible class takes the same path.
            created = (kotlin.jvm.internal.ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException unused) {
        }
        // Falls back to the plain factory when full reflection is not on the classpath
        if (created == null) {
            created = new kotlin.jvm.internal.ReflectionFactory();
        }
        factory = created;
        emptyClasses = new kotlin.reflect.KClass[0];
    }
}
