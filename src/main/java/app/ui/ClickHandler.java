package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import xyz.peldanex.video.livewallpaper.ui.MainActivity;

/**
 * One listener serves two sheet buttons. $itemKey 0 only dismisses, and any other key also opens
 * the web activity.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int $itemKey;
    public final VideoListSheet this$0;

    @Override
    public final void onClick(View view) {
        int i = this.$itemKey;
        MainActivity mainActivity = null;
        if (i != 0) {
            VideoListSheet this$0 = this.this$0;
            int i2 = VideoListSheet.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            // The sheet is dismissed first so it closes whatever the host is. The web activity
            // opens only when the host is a MainActivity.
            this$0.dismiss();
            FragmentActivity activity = this$0.getActivity();
            if (activity instanceof MainActivity) {
                mainActivity = (MainActivity) activity;
            }
            if (mainActivity != null) {
                mainActivity.openWebActivity();
                return;
            }
            return;
        }
        VideoListSheet this$02 = this.this$0;
        int i3 = VideoListSheet.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(this$02, "this$0");
        this$02.dismiss();
    }

    public ClickHandler(VideoListSheet videoListSheet, int i) {
        this.$itemKey = i;
        this.this$0 = videoListSheet;
    }
}
