/*
 * Stores the five constructor values and returns them unchanged from ResourceKey's getters, and a
 * null label is accepted. The matches method, inherited from ResourceKey, is checked in
 * LibraryTest: two keys match when they have the same package and either the same root, or the
 * same file and label.
 */
package app.identity;

import java.io.File;

/**
 * The concrete ResourceKey: a package name, a root folder, a file in it, a label and a code.
 */
public final class FileResourceKey extends ResourceKey {
    public final String packageName;
    public final File root;
    public final File file;
    public final String label;
    public final int code;

    public FileResourceKey(String packageName, File root, File file, String label, int code) {
        this.packageName = packageName;
        this.root = root;
        this.file = file;
        this.label = label;
        this.code = code;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public File getFile() {
        return file;
    }

    @Override
    public File getRoot() {
        return root;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }
}
