/*
 * Checks playback in MainActivity's home fragment, driven by VideoViewModel: the current video
 * plays on the fragment's MediaPlayer, an unplayable item gives way to the next one, volume
 * changes reach the player, and pausing the activity stops it. The last test checks that
 * getNextVideo walks to the end of the list. Sources become playable through Host.playable or
 * registered ShadowMediaPlayer media info, and a source not marked this way is expected to fail.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.Host;
import app.model.VideoItem;
import app.player.VideoViewModel;
import xyz.peldanex.video.livewallpaper.R;
import xyz.peldanex.video.livewallpaper.ui.MainActivity;
import xyz.peldanex.video.livewallpaper.ui.WebActivity;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Test
    public void theCurrentVideoPlaysAnUnplayableOneGivesWayAndPauseStopsIt() {
        // The newest video can't play: at start the next one becomes current and plays.
        Host.setUp(Host.video(1, "/v/a.mp4", 100), Host.video(2, "/v/b.mp4", 150), Host.video(3, "/v/x.mp4", 200));
        Host.playable("/v/a.mp4");
        Host.playable("/v/b.mp4");
        ActivityController<MainActivity> controller = Host.launch();
        VideoViewModel model = controller.get().getViewModel();
        MediaPlayer player = controller.get().homeFragment.mediaPlayer;
        Host.idle(100);
        List<VideoItem> list = model.playlist.getValue();
        // The list is newest first, x (200), b (150), a (100), so index 1 is b.mp4, the item after
        // the unplayable x.mp4.
        assertSame(list.get(1), model.currentVideo.getValue());
        assertTrue(player.isPlaying());
        model.volume.setValue(0.5f);
        // A volume set on the model reaches the player right away, with no idling in between.
        assertEquals(0.5f, shadowOf(player).getLeftVolume(), 0f);

        // Choosing the unplayable x.mp4 again makes the model fall back to b.mp4, the item after
        // it.
        model.currentVideo.setValue(list.get(0));
        Host.idle(100);
        assertSame(list.get(1), model.currentVideo.getValue());
        assertTrue(player.isPlaying());
        controller.pause();
        assertFalse(player.isPlaying());
    }

    @Test
    public void aSlowVideoStartsOncePreparedAndNotWhileThePlayerIsPaused() {
        Host.setUp(Host.video(1, "/v/slow.mp4", 100));
        // The media info gives the clip a 10_000 ms duration and a 1_200 ms preparation delay, so
        // it can only be playing after more than 1.2 s of idling.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse("/v/slow.mp4")),
                new ShadowMediaPlayer.MediaInfo(10_000, 1_200));
        ActivityController<MainActivity> controller = Host.launch();
        MediaPlayer player = controller.get().homeFragment.mediaPlayer;
        Host.idle(1_500);
        assertTrue(player.isPlaying());
        // A new item with the same source is set just before the pause. Its preparation ends
        // during the 1_500 ms paused idle, and the player must still stay stopped.
        VideoItem again = new VideoItem();
        again.source = "/v/slow.mp4";
        controller.get().getViewModel().currentVideo.setValue(again);
        controller.pause();
        Host.idle(1_500);
        assertFalse(player.isPlaying());
        controller.resume();
        // 600 ms is shorter than the 1_200 ms preparation, so resuming must start the player that
        // was already prepared while paused.
        Host.idle(600);
        assertTrue(player.isPlaying());
    }

    @Test
    public void anEmptyListShowsTheEmptyViewWhoseButtonOpensTheWebScreen() {
        Host.setUp();
        MainActivity activity = Host.start();
        View emptyView = activity.findViewById(R.id.emptyView);
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        // The button inside the empty view starts WebActivity.
        activity.findViewById(R.id.btnMoreResource).performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterTheLastVideoThereIsNone() {
        Host.setUp();
        VideoViewModel model = new VideoViewModel();
        VideoItem first = new VideoItem(), last = new VideoItem();
        // Set directly, so no loading runs; getNextVideo advances by position in this list.
        model.playlist.setValue(List.of(first, last));
        model.currentVideo.setValue(first);
        model.getNextVideo();
        assertSame(last, model.currentVideo.getValue());
        model.getNextVideo();
        // Moving past the last item clears currentVideo rather than wrapping round to the first.
        assertNull(model.currentVideo.getValue());
    }
}
