/*
 * Handles the refresh tap: shows the sheet's loading bar, then restarts the model's loading, and
 * ListLoadedRunnable hides the bar again once the list is shown.
 */
package app.actions;

import android.view.View;

import app.player.VideoViewModel;
import app.ui.VideoListSheet;
import app.util.UiUtils;
import xyz.peldanex.video.livewallpaper.R;

/** The sheet's refresh button: shows the loading bar and loads the list again. */
public final class RefreshClickListener implements View.OnClickListener {
    public final VideoListSheet sheet;
    public final VideoViewModel model;

    public RefreshClickListener(VideoListSheet sheet, VideoViewModel model) {
        this.sheet = sheet;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        View root = sheet.getView();
        // getView is null once the sheet's view is destroyed, and then only the reload runs.
        if (root != null) {
            UiUtils.show(root.findViewById(R.id.loading));
        }
        model.initScope();
    }
}
