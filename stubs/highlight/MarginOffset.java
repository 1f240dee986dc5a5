// Stand-in for the highlight-guide library's margin offset (the library is not served).
package highlight;

/** The margins, in pixels, between a guide tip and its target. */
public final class MarginOffset {
    public final int start;
    public final int top;
    public final int end;
    public final int bottom;

    public MarginOffset(int start, int top, int end, int bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }
}
