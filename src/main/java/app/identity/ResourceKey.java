package app.identity;

import java.io.File;

public abstract class ResourceKey {
    public static final File EMPTY_FILE = new File("");

    public abstract String getLabel();

    public abstract int getCode();

    public abstract File getFile();

    public abstract File getRoot();

    public abstract String getPackageName();

    /**
     * Throws ClassCastException unless the argument is a FileResourceKey. An empty package name or
     * empty file never matches, even against itself, while an equal root matches without checking
     * file or label.
     */
    public boolean matches(ResourceKey resourceKey) {
        FileResourceKey other = (FileResourceKey) resourceKey;
        if (!getPackageName().equals(other.packageName)) {
            return false;
        }
        if (getPackageName().equals("") || getFile().equals(EMPTY_FILE)) {
            return false;
        }
        if (getRoot().equals(other.root)) {
            return true;
        }
        if (!getFile().equals(other.file)) {
            return false;
        }
        String label = getLabel();
        String otherLabel = other.label;
        return otherLabel != null && label != null && otherLabel.equals(label);
    }
}
