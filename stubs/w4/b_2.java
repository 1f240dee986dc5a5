// Stand-in for the highlight-guide library's highlight parameters (the library is not served).
package w4;

import java.util.ArrayList;
import java.util.List;

import shape.Shape;

/** One highlight: the target view's id, the tip layout, the cut-out shape, margins, constraints. */
public final class b_2 {
    public int a;
    public int c;
    public Shape e;
    public c_2 g = new c_2(0, 0, 0, 0, 15);
    public final List<a_2> h = new ArrayList<>();
}
