// Stand-in for the highlight-guide library's dp helper (the library is not served): dp to pixels.
package y2;

import android.content.res.Resources;

public final class x2_2 {
    /** Pixels for dp on this screen, rounded to the nearest whole pixel. */
    public static int g(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
