package z4;

import java.io.File;

import app.identity.ResourceKey;

/**
 * The concrete ResourceKey: a package name, a root folder, a file in it, a label and a code.
 */
public final class c_2 extends ResourceKey {
    public final String o;
    public final File H;
    public final File I;
    public final a_2 G;
    public final int code;

    /** Holds the key's label. */
    public static final class a_2 {
        public final String a;

        public a_2(String a) {
            this.a = a;
        }
    }

    public c_2(String packageName, File root, File file, String label, int code) {
        this.o = packageName;
        this.H = root;
        this.I = file;
        this.G = new a_2(label);
        this.code = code;
    }

    @Override
    public String getLabel() {
        return G.a;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public File getFile() {
        return I;
    }

    @Override
    public File getRoot() {
        return H;
    }

    @Override
    public String getPackageName() {
        return o;
    }
}
