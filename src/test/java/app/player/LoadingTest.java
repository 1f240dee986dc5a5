/*
 * Checks how VideoViewModel builds its playlist: MediaStore rows and video files in the app's
 * Movies folder are merged newest first, folder files that MediaStore already lists are dropped,
 * and a denied storage request leaves the list null. Each test sets up the media rows through
 * Host.setUp. It then either starts MainActivity or calls initScope on a bare model and waits
 * until the playlist LiveData holds a value.
 */
package app.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.Host;
import app.model.VideoItem;
import app.prefs.Prefs;
import xyz.peldanex.video.livewallpaper.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LoadingTest {
    /**
     * Creates an empty file in the app's external Movies directory. assertTrue fails the test at
     * once if the file already exists or cannot be made, so each name can be used only once per
     * test.
     */
    private static File movie(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_MOVIES), name);
        assertTrue(file.createNewFile());
        return file;
    }

    /**
     * Starts loading and blocks until playlist holds a value; null means not loaded yet, while an
     * empty list is a finished result, which the last test relies on.
     */
    private static List<VideoItem> load(VideoViewModel model) {
        model.initScope();
        Host.waitFor(() -> model.playlist.getValue() != null);
        return model.playlist.getValue();
    }

    @Test
    public void grantedStartListsMediaStoreThenFolderVideosNewestFirst() throws Exception {
        Host.setUp(Host.video(1, "/sdcard/DCIM/a.mp4", 100), Host.video(2, "/sdcard/DCIM/b.mp4", 200));
        movie("c.mp4");
        Host.playable("/sdcard/DCIM/b.mp4");
        MainActivity activity = Host.start();
        List<VideoItem> list = activity.getViewModel().playlist.getValue();
        assertEquals(3, list.size());
        assertEquals(2, list.get(0).id);
        assertEquals("/sdcard/DCIM/b.mp4", list.get(0).source);
        // The video registered with 200 carries dateTaken 200_000, so the value passed to
        // Host.video is 1000 times smaller than the item's dateTaken.
        assertEquals(200_000, list.get(0).dateTaken);
        assertEquals(1, list.get(1).id);
        assertEquals("c.mp4", list.get(2).title);
        // With no current video before loading, the first item becomes current; it is also the
        // only one marked playable.
        assertSame(list.get(0), activity.getViewModel().currentVideo.getValue());
    }

    @Test
    public void deniedStartToastsAndListsNothing() {
        Host.setUp(Host.video(1, "/sdcard/DCIM/a.mp4", 100));
        // isFirst false skips the first-start guide, so the activity asks for storage straight
        // away instead of after the tips.
        Prefs.put("isFirst", false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idle(100);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // -1 is PackageManager.PERMISSION_DENIED for both requested permissions, answering the
        // request the activity made on start.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {-1, -1});
        Host.idle(500);
        assertEquals("Storage permissions are needed to list your videos", ShadowToast.getTextOfLatestToast());
        // A denied grant stops loading altogether, so playlist stays null rather than becoming
        // empty.
        assertNull(activity.getViewModel().playlist.getValue());
    }

    @Test
    public void folderFilesListedByMediaStoreAreSkippedAndTheCurrentVideoKept() throws Exception {
        File byPath = movie("d.mp4"), byUri = movie("e.mp4");
        movie("f.mp4");
        Host.setUp(Host.video(1, byPath.getPath(), 100), Host.video(2, Uri.fromFile(byUri).toString(), 200));
        VideoViewModel model = new VideoViewModel();
        VideoItem current = new VideoItem();
        model.currentVideo.setValue(current);
        List<VideoItem> list = load(model);
        assertEquals(3, list.size());
        assertEquals("f.mp4", list.get(2).title);
        // A current video set before loading is kept as the very same object, even though it is
        // not in the loaded list.
        assertSame(current, model.currentVideo.getValue());
        assertEquals(3, Host.cursors.size()); // the videos, then a thumbnail query per video
        // Every cursor the load opened must be closed by the time the playlist is set.
        Host.cursors.forEach(cursor -> assertTrue(cursor.isClosed()));
    }

    @Test
    public void nothingFoundGivesAnEmptyListAndNoCurrentVideo() {
        Host.setUp();
        VideoViewModel model = new VideoViewModel();
        assertTrue(load(model).isEmpty());
        // An empty playlist leaves currentVideo null.
        assertNull(model.currentVideo.getValue());
    }
}
