/*
 * Checks the first-start guide over MainActivity. Three tips are shown in turn, each above its
 * target and placed by its own rule, and a tap on the overlay moves on to the next. Only after the
 * last tip does the activity ask for storage and record isFirst as false. A second start adds no
 * overlay.
 */
package xyz.peldanex.video.livewallpaper.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.Host;
import app.prefs.Prefs;
import xyz.peldanex.video.livewallpaper.R;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    /**
     * Returns left, top, right and bottom in window coordinates, so that tips and targets with
     * different parents can be compared.
     */
    private static int[] bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new int[] {at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight()};
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time and place; the overlay moves on only at ACTION_UP.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        Host.idle(100);
    }

    @Test
    public void firstStartWalksThroughThreeTipsThenAsksForStorage() {
        Host.setUp();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idle(100);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The guide adds its overlay to the decor view last, so it is the final child.
        ViewGroup overlay = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
        ViewGroup bar = activity.findViewById(R.id.bottomAppBar);
        View[] targets = {bar.getChildAt(0), activity.findViewById(R.id.menu_more), activity.findViewById(R.id.fab_set_wallpaper)};
        int[] tips = {R.string.guide_local_video, R.string.guide_more_video, R.string.guide_set_wallpaper};
        for (int step = 0; step < 3; step++) {
            // Each step replaces the overlay's children, so the current tip is always child 0.
            TextView tip = (TextView) overlay.getChildAt(0);
            assertEquals(activity.getString(tips[step]), tip.getText().toString());
            int[] tipAt = bounds(tip), target = bounds(targets[step]);
            assertTrue("tip above its target", tipAt[3] <= target[1]);
            if (step == 0) {
                // Step 0's tip starts 8 dp right of its target's left edge, e.g. 8 px at density 1
                // or 16 px at density 2.
                assertEquals(target[0] + Math.round(8 * activity.getResources().getDisplayMetrics().density), tipAt[0]);
            } else if (step == 2) {
                // Step 2's tip is centred on its target, within 1 px to allow for rounding.
                assertEquals((target[0] + target[2]) / 2f, (tipAt[0] + tipAt[2]) / 2f, 1f);
            }
            // No permission may be requested while the guide is still showing.
            assertNull(shadowOf(activity).getLastRequestedPermission());
            tap(overlay);
        }
        // After the third tap the overlay has been removed from the window.
        assertNull(overlay.getParent());
        assertEquals("android.permission.READ_EXTERNAL_STORAGE", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(Prefs.get("isFirst", true));

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idle(100);
        // Only the normal content remains in the decor view, so no guide was shown the second
        // time.
        assertEquals(1, ((ViewGroup) second.getWindow().getDecorView()).getChildCount());
    }
}
