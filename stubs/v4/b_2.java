// Stand-in for the highlight-guide library's guide (the library is not served): shows the steps
// one after another over the activity, each step's highlights cut out of a dimmed overlay.
package v4;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class b_2 {
    public final Activity activity;
    /** The steps, each a list of highlights shown together. */
    public final List<List<w4.b_2>> b = new ArrayList<>();
    /** The overlay that the steps are drawn on. */
    public final a_2 e;
    /** Set once the guide has been shown to its end; steps are no longer added then. */
    public boolean f;
    /** Called with each step's index when it shows. */
    public Function1<Integer, Unit> g;
    /** Called after the last step. */
    public Function0<Unit> h;
    private int step = -1;

    public b_2(Activity activity) {
        this.activity = activity;
        this.e = new a_2(activity, this);
    }

    /** Lays the overlay over the activity and shows the first step once the views are laid out. */
    public void a() {
        if (f || b.isEmpty()) {
            return;
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(e,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        e.post(this::next);
    }

    /** Shows the next step, or ends the guide after the last one. */
    void next() {
        step++;
        if (step >= b.size()) {
            f = true;
            ((ViewGroup) e.getParent()).removeView(e);
            if (h != null) {
                h.invoke();
            }
            return;
        }
        e.show(b.get(step));
        if (g != null) {
            g.invoke(step);
        }
    }
}
