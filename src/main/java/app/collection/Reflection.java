package app.collection;

public class Reflection {
    public static final a6.j_2 factory;
    public static final f6.a_2[] emptyClasses;

    static {
        a6.j_2 created = null;
        try {
            // Loaded by name, so a missing class just falls back. ClassCastException is caught
            // too, so an incompatible class takes the same path.
            created = (a6.j_2) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException unused) {
        }
        // Falls back to the plain factory when full reflection is not on the classpath
        if (created == null) {
            created = new a6.j_2();
        }
        factory = created;
        emptyClasses = new f6.a_2[0];
    }
}
