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

/**
 * Copies each playlist emission into the sheet's videos list and adapter, then toggles the empty
 * view.
 */
public final class VideoListObserver implements Observer {
    public final RecyclerView.Adapter $adapter;
    public final VideoListSheet this$0;

    public VideoListObserver(VideoListSheet videoListSheet, RecyclerView.Adapter adapter) {
        this.this$0 = videoListSheet;
        this.$adapter = adapter;
    }

    @Override
    public final void onChanged(Object value) {
        Object obj;
        VideoListSheet videoListSheet = this.this$0;
        RecyclerView.Adapter adapter = this.$adapter;
        List list2 = (List) value;
        int i = VideoListSheet.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(videoListSheet, "this$0");
        Intrinsics.checkNotNullParameter(adapter, "$adapter");
        if (list2 != null) {
            // The list is refilled in place because the adapter and the row click listeners read
            // this same instance. notifyDataSetChanged below must follow this refill.
            videoListSheet.videos.clear();
            videoListSheet.videos.addAll(list2);
        }
        View view = videoListSheet.getView();
        View view2 = null;
        if (view == null) {
            obj = null;
        } else {
            obj = view.findViewById(R.id.loading);
        }
        ((ProgressBar) obj).postDelayed(new ListLoadedRunnable(videoListSheet), 600);
        adapter.notifyDataSetChanged();
        // The empty view is shown only for an empty list and hidden otherwise, so a later
        // non-empty emission clears it again.
        if (list2.isEmpty()) {
            View view3 = videoListSheet.getView();
            if (view3 != null) {
                view2 = view3.findViewById(R.id.emptyView);
            }
            UiUtils.show(view2);
            return;
        }
        View view4 = videoListSheet.getView();
        if (view4 != null) {
            view2 = view4.findViewById(R.id.emptyView);
        }
        UiUtils.hide(view2);
    }
}
