/*
 * Checks the live wallpaper service. The activity's button clears the current wallpaper, opens the
 * system chooser for VideoWallpaper and stores the current video in the static
 * VideoWallpaper.videoUri. The engine then plays that video looped at the saved sp_volume, pauses
 * and resumes with visibility, and releases its player when the surface goes. A control broadcast
 * changes the engine's volume. Because videoUri is static, each test sets or clears it before
 * creating an engine.
 */
package xyz.peldanex.video.livewallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.Host;
import app.prefs.Prefs;
import xyz.peldanex.video.livewallpaper.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class VideoWallpaperTest {
    /** The wallpaper system's manager; it stands in for Robolectric's, which fails to load on SDK 35. */
    @Implements(WallpaperManager.class)
    public static class WallpaperSystem {
        /**
         * Static, so every WallpaperManager instance adds to one count; the test only checks that
         * it is above zero.
         */
        static int cleared;

        @Implementation
        protected void clear() {
            cleared++;
        }
    }

    /** The wallpaper system's part: it creates the engine and gives it a surface. */
    private static VideoWallpaper.VideoEngine engine(VideoWallpaper service) {
        // The result of onCreateEngine is cast, so the service must return a VideoEngine.
        VideoWallpaper.VideoEngine engine = (VideoWallpaper.VideoEngine) service.onCreateEngine();
        SurfaceHolder holder = new SurfaceView(service).getHolder();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        // Gives the engine 100 ms to prepare and start its player after the surface is created.
        Host.idle(100);
        return engine;
    }

    private static float volume(MediaPlayer player) {
        // Reads only the left channel's volume.
        return shadowOf(player).getLeftVolume();
    }

    @Test
    @Config(shadows = WallpaperSystem.class)
    public void theFabSetsTheCurrentVideoAndTheEnginePlaysItLooped() {
        Host.setUp(Host.video(1, "/v/a.mp4", 100));
        Host.playable("/v/a.mp4");
        // Saved before start, so the engine must read the volume from Prefs and not from the
        // activity.
        Prefs.put("sp_volume", 0.25f);
        MainActivity activity = Host.start();
        activity.findViewById(R.id.fab_set_wallpaper).performClick();
        assertTrue(WallpaperSystem.cleared > 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(activity, VideoWallpaper.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The click stores the current video's source, parsed as a Uri, for the engine to read
        // later.
        assertEquals(Uri.parse("/v/a.mp4"), VideoWallpaper.videoUri);

        VideoWallpaper.VideoEngine engine = engine(Robolectric.setupService(VideoWallpaper.class));
        MediaPlayer player = engine.player;
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertEquals(0.25f, volume(player), 0f);
        engine.onVisibilityChanged(false);
        assertFalse(player.isPlaying());
        engine.onVisibilityChanged(true);
        assertTrue(player.isPlaying());
        // Losing the surface must release the player, leaving it in state END, and must clear the
        // engine's field.
        engine.onSurfaceDestroyed(null);
        assertNull(engine.player);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        VideoWallpaper.videoUri = null; // the process restarts, and the system starts the wallpaper again
        // The new engine still plays, so it finds the video without the static field.
        assertTrue(engine(Robolectric.setupService(VideoWallpaper.class)).player.isPlaying());
    }

    @Test
    public void withoutAVideoTheEngineToasts() {
        Host.setUp();
        VideoWallpaper.videoUri = null;
        // With no video at all, the engine creates no player and shows a toast instead.
        assertNull(engine(Robolectric.setupService(VideoWallpaper.class)).player);
        assertEquals("video path is invalid", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theControlBroadcastSetsTheEngineVolume() {
        Host.setUp();
        Host.playable("/v/a.mp4");
        Prefs.put("sp_volume", 0.5f);
        VideoWallpaper.videoUri = Uri.parse("/v/a.mp4");
        VideoWallpaper service = Robolectric.setupService(VideoWallpaper.class);
        MediaPlayer player = engine(service).player;
        // Each action code is paired by index with the volume expected after it. Code 1 expects
        // 0.5, the same as the step before, so it must leave the volume unchanged.
        int[] actions = {257, 258, 259, 1};
        float[] volumes = {0f, 1f, 0.5f, 0.5f};
        for (int i = 0; i < actions.length; i++) {
            service.sendBroadcast(new Intent("xyz.peldanex.video.videowallpager.control").putExtra("action", actions[i]));
            // Robolectric delivers the broadcast through the main looper, hence the idle before
            // the volume is read.
            Host.idle(10);
            assertEquals(volumes[i], volume(player), 0f);
        }
    }
}
