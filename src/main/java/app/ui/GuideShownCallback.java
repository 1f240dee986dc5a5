/*
 * A stateless shared instance used as a Kotlin Function1: each invoke writes one debug line tagged
 * Guide and returns Unit, and a null index prints as null.
 */
package app.ui;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The first-launch guide's show callback: logs the index of the step shown. */
public final class GuideShownCallback implements Function1<Integer, Unit> {
    public static final GuideShownCallback INSTANCE = new GuideShownCallback();

    @Override
    public Unit invoke(Integer index) {
        Log.d("Guide", "step shown: " + index);
        return Unit.INSTANCE;
    }
}
