/*
 * Checks MainActivity at start and its document picker. At start the window draws system bar
 * backgrounds, the player fragment fills pager_container, the bottom bar carries its navigation
 * icon, menu and wallpaper button, and the splash image fades to transparent. A video picked with
 * ACTION_OPEN_DOCUMENT becomes current by its content URI and starts playing.
 */
package xyz.peldanex.video.livewallpaper.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;

import com.google.android.material.bottomappbar.BottomAppBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.Host;
import app.ui.PlayerFragment;
import xyz.peldanex.video.livewallpaper.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launchShowsThePlayerScreenAndFadesTheSplash() {
        Host.setUp();
        MainActivity activity = Host.start();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) != 0);
        assertEquals(1792, activity.getWindow().getDecorView().getSystemUiVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.pager_container) instanceof PlayerFragment);
        BottomAppBar bar = activity.findViewById(R.id.bottomAppBar);
        assertNotNull(bar.getNavigationIcon());
        assertNotNull(bar.getMenu().findItem(R.id.menu_more));
        assertTrue(activity.findViewById(R.id.fab_set_wallpaper).isShown());
        // The fade takes time, so the test waits until video_image's alpha reaches 0.
        Host.waitFor(() -> activity.findViewById(R.id.video_image).getAlpha() == 0f);
        assertEquals(0f, activity.findViewById(R.id.video_image).getAlpha(), 0f);
    }

    @Test
    public void aPickedVideoBecomesCurrentAndPlays() {
        Host.setUp();
        MainActivity activity = Host.start();
        BottomAppBar bar = activity.findViewById(R.id.bottomAppBar);
        // performIdentifierAction returns true only when the menu item was handled.
        assertTrue(bar.getMenu().performIdentifierAction(R.id.menu_pick, 0));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        assertEquals("video/*", picker.intent.getType());
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/video%3A7");
        // The picked URI is marked playable before the result arrives, so that playback can start
        // from it.
        Host.playable(picked.toString());
        // Delivers RESULT_OK, with the picked URI as data, to the activity's pending request.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Host.idle(100);
        // The item's source is the URI string exactly as given.
        assertEquals(picked.toString(), activity.getViewModel().currentVideo.getValue().source);
        assertTrue(activity.homeFragment.mediaPlayer.isPlaying());
    }
}
