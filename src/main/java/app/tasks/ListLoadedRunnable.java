/*
 * Counterpart of RefreshClickListener: hides the loading bar that it showed, and does nothing if
 * the sheet's view has been destroyed, because getView is then null.
 */
package app.tasks;

import android.view.View;

import app.ui.VideoListSheet;
import app.util.UiUtils;
import xyz.peldanex.video.livewallpaper.R;

/** Hides the sheet's loading bar once the list is shown. */
public final class ListLoadedRunnable implements Runnable {
    public final VideoListSheet sheet;

    public ListLoadedRunnable(VideoListSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void run() {
        View view = sheet.getView();
        if (view != null) {
            UiUtils.hide(view.findViewById(R.id.loading));
        }
    }
}
