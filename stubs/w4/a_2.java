// Stand-in for the highlight-guide library's tip constraints (the library is not served).
package w4;

import java.util.Arrays;
import java.util.List;

/**
 * Where a guide tip stands against its target: b_2 above it, c_2 centred on it horizontally,
 * f_2 starting at its start. A tip with no vertical constraint stands below the target.
 */
public abstract class a_2 {
    /** This constraint and other, for one tip. */
    public final List<a_2> a(a_2 other) {
        return Arrays.asList(this, other);
    }

    /** The tip's bottom stands on the target's top. */
    public static final class b_2 extends a_2 {
        public static final b_2 a = new b_2();
    }

    /** The tip is centred horizontally on the target. */
    public static final class c_2 extends a_2 {
        public static final c_2 a = new c_2();
    }

    /** The tip's start lines up with the target's start. */
    public static final class f_2 extends a_2 {
        public static final f_2 a = new f_2();
    }
}
