package app.identity;

import java.io.File;

import z4.c_2;

public abstract class ResourceKey {
    public static final File EMPTY_FILE = new File("");

    public abstract String getLabel();

    public abstract int getCode();

    public abstract File getFile();

    public abstract File getRoot();

    public abstract String getPackageName();

    /**
     * Throws ClassCastException unless the argument is a c_2. An empty package name or empty file
     * never matches, even against itself, while an equal root matches without checking file or
     * label.
     */
    public boolean matches(ResourceKey resourceKey) {
        c_2 other = (c_2) resourceKey;
        if (!getPackageName().equals(other.o)) {
            return false;
        }
        if (getPackageName().equals("") || getFile().equals(EMPTY_FILE)) {
            return false;
        }
        if (getRoot().equals(other.H)) {
            return true;
        }
        if (!getFile().equals(other.I)) {
            return false;
        }
        String label = getLabel();
        String str = other.G.a;
        return str != null && label != null && str.equals(label);
    }
}
