/*
 * Checks the bottom sheet that lists the playlist. It opens from the bottom bar's first child in
 * the expanded state and shows one row per video, with a title, a size and date line and a
 * MediaStore thumbnail. Once filled it hides its loading and empty views. Tapping a row closes the
 * sheet and makes that video current and playing. Its close, add and refresh buttons are checked
 * on an empty list, where refresh picks up rows added to Host.videos after start.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaStore;

import app.Host;
import app.model.VideoItem;
import xyz.peldanex.video.livewallpaper.R;
import xyz.peldanex.video.livewallpaper.ui.MainActivity;
import xyz.peldanex.video.livewallpaper.ui.WebActivity;

@RunWith(RobolectricTestRunner.class)
public class VideoListSheetTest {
    /**
     * Taps the bottom bar's first child, which opens the sheet, and returns the list fragment's
     * root view; callers expect it to be in place after 100 ms.
     */
    private static View open(MainActivity activity) {
        ((ViewGroup) activity.findViewById(R.id.bottomAppBar)).getChildAt(0).performClick();
        Host.idle(100);
        return activity.listFragment.getView();
    }

    @Test
    public void theSheetListsVideosWithThumbnailsAndPlaysATappedOne() {
        Host.setUp(Host.video(1, "/v/a.mp4", 100), Host.video(2, "/v/b.mp4", 200));
        Host.playable("/v/a.mp4");
        Host.playable("/v/b.mp4");
        ShadowMediaStore.setStubBitmapForThumbnails(Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888)); // the frame MediaStore makes
        MainActivity activity = Host.start();
        View sheet = open(activity);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from((View) sheet.getParent()).getState());
        RecyclerView list = sheet.findViewById(R.id.recyclerView);
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(0);
        // Rows are newest first, so row 0 is video 2, whose title is expected as video2.
        assertEquals("video2", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The info line must end with a size whose unit ends in B, then a date of four, two and
        // two digits and an hours:minutes time.
        assertTrue(((TextView) row.findViewById(R.id.tv_info)).getText().toString().matches(".+B \\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d"));
        ImageView cover = row.findViewById(R.id.cover);
        // The cover becomes a BitmapDrawable only once the thumbnail has loaded, so the test waits
        // for it.
        Host.waitFor(() -> cover.getDrawable() instanceof BitmapDrawable);
        assertTrue(cover.getDrawable() instanceof BitmapDrawable);
        Host.idle(600);
        assertEquals(View.GONE, sheet.findViewById(R.id.loading).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.emptyView).getVisibility());

        // Row 1 is video 1; tapping it must close the sheet and start playback of that video.
        list.getChildAt(1).performClick();
        Host.idle(100);
        VideoItem current = activity.getViewModel().currentVideo.getValue();
        assertEquals(1, current.id);
        assertFalse(activity.listFragment.isAdded());
        assertTrue(activity.homeFragment.mediaPlayer.isPlaying());
    }

    @Test
    public void closeRefreshAndAddButtons() {
        Host.setUp();
        MainActivity activity = Host.start();
        View sheet = open(activity);
        // With no rows set up, the sheet shows its empty view.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.emptyView).getVisibility());
        sheet.findViewById(R.id.close).performClick();
        Host.idle(100);
        assertFalse(activity.listFragment.isAdded());

        // addLocal both closes the sheet and starts WebActivity.
        open(activity).findViewById(R.id.addLocal).performClick();
        Host.idle(100);
        assertFalse(activity.listFragment.isAdded());
        assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        sheet = open(activity);
        Host.idle(600);
        // Added after start, so only the refresh can pick it up; the playlist then holds just
        // video 3, because Host.videos started empty.
        Host.videos.add(Host.video(3, "/v/c.mp4", 300));
        sheet.findViewById(R.id.refresh).performClick();
        // The loading view shows as soon as refresh is clicked, before the reload finishes.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.loading).getVisibility());
        Host.waitFor(() -> activity.getViewModel().playlist.getValue().size() == 1);
        assertEquals(3, activity.getViewModel().playlist.getValue().get(0).id);
    }
}
