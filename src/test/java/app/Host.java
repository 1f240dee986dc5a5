/*
 * Test scaffolding shared by the app's tests. setUp fills a static list of MediaStore rows and
 * registers MediaProvider under MediaStore's authority. playable tells the shadow media player
 * that a source exists, and launch starts MainActivity past the guide with permissions granted,
 * then drives the main looper until the playlist loads. The static lists persist between tests in
 * one JVM, so setUp must run first to clear them.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.prefs.Prefs;
import xyz.peldanex.video.livewallpaper.ui.MainActivity;

/** The run's part of the host: MediaStore's provider with rows the test made, media it knows, time. */
public final class Host {
    /** MediaStore's videos: _id, _size, _data, title, mime_type, duration, datetaken, date_added. */
    public static final List<Object[]> videos = new ArrayList<>();
    /** Every cursor the provider handed out. */
    public static final List<Cursor> cursors = new ArrayList<>();

    public static final class MediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes the caller's projection, but each row always carries the eight
            // values in the order of videos. addRow therefore accepts rows only when the query
            // asks for exactly eight columns, and the values land by position, not by name.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursors.add(cursor);
            if (uri.getPath().contains("thumbnails")) {
                return cursor; // no stored thumbnails
            }
            // Selection, its arguments and the sort order are ignored, and every row is returned;
            // sorting a copy leaves videos in insertion order.
            List<Object[]> rows = new ArrayList<>(videos);
            rows.sort((a, b) -> Long.compare((Long) b[7], (Long) a[7])); // date_added DESC
            rows.forEach(cursor::addRow);
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Media players act as a device's on wrong-state calls; the media store holds videos. */
    public static void setUp(Object[]... rows) {
        // The listener applies to players created afterwards, so it must be set before the
        // activity is built.
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        videos.clear();
        cursors.clear();
        for (Object[] row : rows) {
            videos.add(row);
        }
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    public static Object[] video(long id, String path, long dateAdded) {
        // For example, video(1, "/a.mp4", 100) gives id 1, size 1,572,864 bytes, title video1,
        // duration 10000, datetaken 100000 and date_added 100.
        return new Object[] {id, 1536L * 1024, path, "video" + id, "video/mp4", 10_000, dateAdded * 1000, dateAdded};
    }

    /** Lets source play for ten seconds. */
    public static void playable(String source) {
        // MediaInfo takes a duration of 10000 and a preparation delay of 0, so prepare completes
        // without waiting.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(source)),
                new ShadowMediaPlayer.MediaInfo(10_000, 0));
    }

    /** A later start: no guide, the storage permissions granted. */
    public static MainActivity start() {
        return launch().get();
    }

    public static ActivityController<MainActivity> launch() {
        // Setting isFirst to false skips the guide, and granting both permissions lets the
        // playlist load without a prompt.
        Prefs.put("isFirst", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A null playlist means the first load has not finished; the wait gives up silently after
        // 5 s, so the caller should check the state itself.
        waitFor(() -> controller.get().getViewModel().playlist.getValue() != null);
        return controller;
    }

    /** Runs the main looper, in app time and real time (work on other threads), until done or 5 s. */
    public static void waitFor(BooleanSupplier done) {
        // done is checked before each step, and 50 steps of 100 ms make the 5 s bound.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            idle(100);
        }
    }

    public static void idle(long millis) {
        // Sleeping first lets work from other threads reach the looper, then the looper's clock
        // advances by the same amount.
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
