/*
 * onCreate connects a WebView, with JavaScript on, to a progress bar, a URL field and a download
 * hook, then loads the first site. The options menu gives each item a WebMenuClickListener keyed
 * by its position. A file that a page offers is named from its URL and headers, then queued with
 * OkDownload into the app's external Movies folder, and DownloadProgressListener is given the
 * target file.
 */
package xyz.peldanex.video.livewallpaper.ui;

import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.liulishuo.okdownload.DownloadTask;

import java.io.File;

import app.ui.DownloadProgressListener;
import app.ui.UrlEditorActionListener;
import app.ui.WebMenuClickListener;
import xyz.peldanex.video.livewallpaper.R;

/**
 * A web view to find videos: a URL bar, page progress, a menu of video sites, and downloads into
 * the app's external Movies folder, where the video list finds them.
 */
public class WebActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ProgressView progressView = findViewById(R.id.progress);
        progressView.setColor(ContextCompat.getColor(this, R.color.accent));
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this web view rather than in another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebView reports progress from 0 to 100, while the bar takes a fraction, so 45
                // becomes 0.45.
                progressView.setProgress(newProgress / 100f);
            }
        });
        // The file name is guessed from the URL, the Content-Disposition header and the MIME type;
        // userAgent and length are not used.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, length) ->
                download(url, URLUtil.guessFileName(url, contentDisposition, mimeType)));
        ((AppCompatEditText) findViewById(R.id.et_url)).setOnEditorActionListener(new UrlEditorActionListener(this));
        // Opens on the first site of the menu.
        new WebMenuClickListener(this, 3).onMenuItemClick(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.web, menu);
        // The items' order gives WebMenuClickListener's keys: reload, close, open, then the sites.
        for (int i = 0; i < menu.size(); i++) {
            // Each key is the item's index, so reordering the menu resource changes what each item
            // does.
            menu.getItem(i).setOnMenuItemClickListener(new WebMenuClickListener(this, i));
        }
        return true;
    }

    /** Downloads url into the external Movies folder under fileName. */
    public void download(String url, String fileName) {
        // The same folder is the base of both the task and the File handed to the listener, so
        // both name the same path.
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        DownloadTask task = new DownloadTask.Builder(url, dir).setFilename(fileName).build();
        task.enqueue(new DownloadProgressListener(this, new File(dir, fileName)));
    }
}
