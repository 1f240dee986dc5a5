/*
 * Dispatches a web-activity menu item by the key fixed at construction, acting on the activity's
 * webview or on the activity itself. Every branch returns true, including a reload when no webview
 * is found and an external open that fails.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.webkit.WebView;

import kotlin.jvm.internal.Intrinsics;

import xyz.peldanex.video.livewallpaper.R;
import xyz.peldanex.video.livewallpaper.ui.WebActivity;

/**
 * One listener per menu entry, chosen by itemKey. Key 0 reloads, 1 closes the activity, and 2
 * opens the current page in another app. Keys 3 to 6, and any other value, load a fixed video site
 * in the webview.
 */
public final class WebMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final int itemKey;
    public final WebActivity activity;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // This stays true on every path, so the system treats each click as consumed.
        boolean handled = true;
        switch (this.itemKey) {
            case 0:
                WebActivity webActivity = this.activity;
                int i = WebActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(webActivity, "activity");
                WebView webView = (WebView) webActivity.findViewById(R.id.webview);
                // A missing webview turns the reload into a no-op.
                if (webView != null) {
                    webView.reload();
                    break;
                }
                break;
            case 1:
                WebActivity webActivity2 = this.activity;
                int i2 = WebActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(webActivity2, "activity");
                webActivity2.finish();
                break;
            case 2:
                WebActivity webActivity3 = this.activity;
                int i3 = WebActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(webActivity3, "activity");
                try {
                    // ACTION_VIEW with the current page's address lets the system pick an app to
                    // open it. Any exception from building or starting the intent is dropped, and
                    // nothing is shown to the user.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    WebView webView2 = (WebView) webActivity3.findViewById(R.id.webview);
                    webActivity3.startActivity(intent.setData(Uri.parse(webView2 == null ? null : webView2.getUrl())));
                } catch (Exception unused) {
                }
                break;
            // The site keys cast the findViewById result directly, unlike the reload key, so they
            // rely on the webview being in the layout.
            case 3:
                WebActivity webActivity4 = this.activity;
                int i4 = WebActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(webActivity4, "activity");
                ((WebView) webActivity4.findViewById(R.id.webview)).loadUrl("https://pixabay.com/videos/search/");
                break;
            case 4:
                WebActivity webActivity5 = this.activity;
                int i5 = WebActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(webActivity5, "activity");
                ((WebView) webActivity5.findViewById(R.id.webview)).loadUrl("https://www.videvo.net/stock-video-footage/");
                break;
            case 5:
                WebActivity webActivity6 = this.activity;
                int i6 = WebActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(webActivity6, "activity");
                ((WebView) webActivity6.findViewById(R.id.webview)).loadUrl("https://coverr.co/stock-video-footage/vertical");
                break;
            case 6:
                WebActivity webActivity7 = this.activity;
                int i7 = WebActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(webActivity7, "activity");
                ((WebView) webActivity7.findViewById(R.id.webview)).loadUrl("https://mazwai.com/stock-video-footage");
                break;
            // Any key outside 0 to 6 lands here, so an unexpected key still loads a page instead
            // of being ignored.
            default:
                WebActivity webActivity8 = this.activity;
                int i8 = WebActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(webActivity8, "activity");
                ((WebView) webActivity8.findViewById(R.id.webview)).loadUrl("https://mixkit.co/free-vertical-videos/");
                break;
        }
        return handled;
    }

    public WebMenuClickListener(WebActivity webActivity, int itemKey) {
        this.itemKey = itemKey;
        // The switch has only a default branch, so the activity is stored the same way for every
        // key; the key is used only when a click arrives.
        switch (itemKey) {
            default:
                this.activity = webActivity;
                return;
        }
    }
}
