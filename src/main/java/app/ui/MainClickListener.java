/*
 * A click listener whose key selects its action: 0 shows the list sheet, and every other key acts
 * as the wallpaper button.
 */
package app.ui;

import android.net.Uri;
import android.view.View;

import app.model.VideoItem;
import app.util.UiUtils;
import xyz.peldanex.video.livewallpaper.ui.MainActivity;

/** Key 0 opens the video list sheet; key 1 applies the current video as live wallpaper. */
public final class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int key;

    public MainClickListener(MainActivity activity, int key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onClick(View view) {
        switch (this.key) {
            case 0:
                activity.listFragment.show(activity.getSupportFragmentManager(), "videoList");
                break;
            default:
                VideoItem item = activity.getViewModel().currentVideo.getValue();
                // With no current video, or one with no source, only a toast appears. Otherwise
                // the source string, which is a path or a URI, is parsed into the Uri that is
                // handed to the wallpaper helper.
                if (item == null || item.source == null) {
                    UiUtils.toast(activity, "No video to set");
                } else {
                    activity.wallpaper.applyAsLiveWallpaper(activity, Uri.parse(item.source));
                }
                break;
        }
    }
}
