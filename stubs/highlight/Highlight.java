// Stand-in for the highlight-guide library's highlight parameters (the library is not served).
package highlight;

import java.util.ArrayList;
import java.util.List;

import shape.Shape;

/** One highlight: the target view's id, the tip layout, the cut-out shape, margins, constraints. */
public final class Highlight {
    public int targetId;
    public int tipLayout;
    public Shape shape;
    public MarginOffset marginOffset = new MarginOffset(0, 0, 0, 0);
    public final List<Constraint> constraints = new ArrayList<>();
}
