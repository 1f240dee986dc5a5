// Stand-in for the highlight-guide library's guide (the library is not served): shows the steps
// one after another over the activity, each step's highlights cut out of a dimmed overlay.
package highlight;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class Guide {
    public final Activity activity;
    /** The steps, each a list of highlights shown together. */
    public final List<List<Highlight>> steps = new ArrayList<>();
    /** The overlay that the steps are drawn on. */
    public final GuideView overlay;
    /** Set once the guide has been shown to its end; steps are no longer added then. */
    public boolean finished;
    /** Called with each step's index when it shows. */
    public Function1<Integer, Unit> onShowCallback;
    /** Called after the last step. */
    public Function0<Unit> onDismissCallback;
    private int step = -1;

    public Guide(Activity activity) {
        this.activity = activity;
        this.overlay = new GuideView(activity, this);
    }

    /** Lays the overlay over the activity and shows the first step once the views are laid out. */
    public void show() {
        if (finished || steps.isEmpty()) {
            return;
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.post(this::next);
    }

    /** Shows the next step, or ends the guide after the last one. */
    void next() {
        step++;
        if (step >= steps.size()) {
            finished = true;
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            if (onDismissCallback != null) {
                onDismissCallback.invoke();
            }
            return;
        }
        overlay.show(steps.get(step));
        if (onShowCallback != null) {
            onShowCallback.invoke(step);
        }
    }
}
