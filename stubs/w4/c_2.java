// Stand-in for the highlight-guide library's margin offset (the library is not served).
package w4;

/** The margins, in pixels, between a guide tip and its target. */
public final class c_2 {
    public final int start;
    public final int top;
    public final int end;
    public final int bottom;

    /** mask marks which of the four were left at their default of 0. */
    public c_2(int start, int top, int end, int bottom, int mask) {
        this.start = (mask & 1) != 0 ? 0 : start;
        this.top = (mask & 2) != 0 ? 0 : top;
        this.end = (mask & 4) != 0 ? 0 : end;
        this.bottom = (mask & 8) != 0 ? 0 : bottom;
    }
}
