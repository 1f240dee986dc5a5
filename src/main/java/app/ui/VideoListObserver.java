/*
 * Copies each playlist update into the sheet's videos list, refreshes the adapter, and shows or
 * hides the empty view to match. It also hands a ListLoadedRunnable to the loading indicator with
 * a delay.
 */
package app.ui;

import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.tasks.ListLoadedRunnable;
import app.util.UiUtils;
import xyz.peldanex.video.livewallpaper.R;

public final class VideoListObserver implements Observer {
    public final RecyclerView.Adapter adapter;
    public final VideoListSheet sheet;

    public VideoListObserver(VideoListSheet videoListSheet, RecyclerView.Adapter adapter) {
        this.sheet = videoListSheet;
        this.adapter = adapter;
    }

    @Override
    public final void onChanged(Object value) {
        Object loading;
        VideoListSheet videoListSheet = this.sheet;
        RecyclerView.Adapter adapter = this.adapter;
        List list = (List) value;
        int i = VideoListSheet.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(videoListSheet, "sheet");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        // A null list keeps the previous items. Otherwise the contents are replaced rather than
        // appended, so repeated updates leave no duplicates.
        if (list != null) {
            videoListSheet.videos.clear();
            videoListSheet.videos.addAll(list);
        }
        View view = videoListSheet.getView();
        View emptyView = null;
        if (view == null) {
            loading = null;
        } else {
            loading = view.findViewById(R.id.loading);
        }
        ((ProgressBar) loading).postDelayed(new ListLoadedRunnable(videoListSheet), 600);
        // The whole list may have changed, so every row is rebound.
        adapter.notifyDataSetChanged();
        // The empty view is shown only for an empty list and hidden for any other.
        if (list.isEmpty()) {
            View root = videoListSheet.getView();
            if (root != null) {
                emptyView = root.findViewById(R.id.emptyView);
            }
            UiUtils.show(emptyView);
            return;
        }
        View root = videoListSheet.getView();
        if (root != null) {
            emptyView = root.findViewById(R.id.emptyView);
        }
        UiUtils.hide(emptyView);
    }
}
