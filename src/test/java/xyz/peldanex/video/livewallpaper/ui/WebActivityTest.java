/*
 * Checks the in-app browser used to find videos. It opens on a default search page and shows page
 * progress as a fraction. A URL typed into et_url is trimmed and loaded on the search action,
 * which also hides the keyboard. The browser's eight-item options menu is run item by item.
 * Downloads started from the WebView are checked against a local HTTP server: a bad link ends in a
 * failure toast, while a good one is written to the app's Movies folder and is then found by
 * VideoViewModel's next load.
 */
package xyz.peldanex.video.livewallpaper.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

import com.liulishuo.okdownload.OkDownloadProvider;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import app.Host;
import app.model.VideoItem;
import app.player.VideoViewModel;
import xyz.peldanex.video.livewallpaper.R;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    @Test
    public void theWebScreenLoadsTypedUrlsShowsProgressAndRunsItsMenu() {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.webview);
        assertEquals("https://pixabay.com/videos/search/", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        // Progress 40 out of 100 is shown as 0.4.
        assertEquals(0.4f, ((ProgressView) activity.findViewById(R.id.progress)).getProgress(), 0.001f);

        EditText url = activity.findViewById(R.id.et_url);
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(url, 0);
        // The spaces around the URL must be trimmed before it is loaded.
        url.setText(" https://example.org/videos ");
        url.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("https://example.org/videos", shadowOf(web).getLastLoadedUrl());
        // The search action also hides the keyboard that was shown first.
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        MenuBuilder menu = new MenuBuilder(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        // Items 3 to 7 open the five sites in order; item 0 reloads, item 2 passes the current
        // page to another app through ACTION_VIEW, and item 1 finishes the activity.
        assertEquals(8, menu.size());
        String[] sites = {"https://pixabay.com/videos/search/", "https://www.videvo.net/stock-video-footage/",
                "https://coverr.co/stock-video-footage/vertical", "https://mazwai.com/stock-video-footage",
                "https://mixkit.co/free-vertical-videos/"};
        for (int key = 3; key < 8; key++) {
            ((MenuItemImpl) menu.getItem(key)).invoke();
            assertEquals(sites[key - 3], shadowOf(web).getLastLoadedUrl());
        }
        ((MenuItemImpl) menu.getItem(0)).invoke();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        ((MenuItemImpl) menu.getItem(2)).invoke();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The last page loaded in the loop, sites[4], is the one item 2 hands on.
        assertEquals(sites[4], view.getDataString());
        ((MenuItemImpl) menu.getItem(1)).invoke();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDownloadLinkLandsInTheMoviesFolderAndInTheList() throws Exception {
        // 64 KiB of zero bytes is the file to download.
        byte[] clip = new byte[64 * 1024];
        // Port 0 lets the system choose a free port, which is read back through getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/clip.mp4", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "video/mp4");
            if (exchange.getRequestMethod().equals("HEAD")) { // the length, without the body
                exchange.getResponseHeaders().add("Content-Length", String.valueOf(clip.length));
                exchange.sendResponseHeaders(200, -1);
            } else {
                // A GET sends the whole clip with its exact length.
                exchange.sendResponseHeaders(200, clip.length);
                exchange.getResponseBody().write(clip);
            }
            exchange.close();
        });
        server.start();
        try {
            Host.setUp();
            Robolectric.setupContentProvider(OkDownloadProvider.class); // Android creates it at the app's start
            WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
            ShadowStatFs.registerStats(activity.getExternalFilesDir("Movies"), 100, 100, 100); // the disk's free space
            String link = "http://127.0.0.1:" + server.getAddress().getPort() + "/clip.mp4";
            shadowOf((WebView) activity.findViewById(R.id.webview)).getDownloadListener()
                    .onDownloadStart(link.replace("clip", "gone"), "test", null, "video/mp4", 0);
            Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("download failed: ERROR", ShadowToast.getTextOfLatestToast());

            // Clears the failure toast so that the next wait can only see the finish toast.
            ShadowToast.reset();
            shadowOf((WebView) activity.findViewById(R.id.webview)).getDownloadListener()
                    .onDownloadStart(link, "test", "attachment; filename=\"clip.mp4\"", "video/mp4", clip.length);
            File file = new File(activity.getExternalFilesDir("Movies"), "clip.mp4");
            Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("download finish in " + file.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
            // The whole 64 KiB body must have been written.
            assertEquals(clip.length, file.length());
        } finally {
            // The server stops even when an assertion above fails.
            server.stop(0);
        }
        // A fresh model loads the Movies folder again; with no MediaStore rows set up, the
        // downloaded file is the first item.
        VideoViewModel model = new VideoViewModel();
        model.initScope();
        Host.waitFor(() -> model.playlist.getValue() != null);
        List<VideoItem> list = model.playlist.getValue();
        assertEquals("clip.mp4", list.get(0).title);
    }
}
