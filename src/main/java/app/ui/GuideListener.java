/*
 * Kotlin callback object for the end of the guide: invoke forwards to the activity's permission
 * request and returns Unit, the value a Function0 must yield to its Kotlin callers.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import xyz.peldanex.video.livewallpaper.ui.MainActivity;

/** The first-launch guide's end callback: asks for the storage permissions. */
public final class GuideListener implements Function0<Unit> {
    public final MainActivity activity;

    public GuideListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        activity.requestStoragePermissions();
        return Unit.INSTANCE;
    }
}
