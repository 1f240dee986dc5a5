// Stand-in for the highlight-guide library's dp helper (the library is not served): dp to pixels.
package highlight;

import android.content.res.Resources;

public final class Dimensions {
    /** Pixels for dp on this screen, rounded to the nearest whole pixel. */
    public static int toPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
