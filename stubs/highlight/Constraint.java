// Stand-in for the highlight-guide library's tip constraints (the library is not served).
package highlight;

import java.util.Arrays;
import java.util.List;

/** Where a guide tip stands against its target. A tip with no vertical constraint stands below it. */
public enum Constraint {
    /** The tip's bottom stands on the target's top. */
    ABOVE,
    /** The tip is centred horizontally on the target. */
    CENTER,
    /** The tip's start lines up with the target's start. */
    ALIGN_START;

    /** This constraint and other, for one tip. */
    public final List<Constraint> and(Constraint other) {
        return Arrays.asList(this, other);
    }
}
