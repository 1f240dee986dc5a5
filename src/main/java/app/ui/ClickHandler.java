/*
 * Handles taps on the list sheet's icons by key: every tap dismisses the sheet, and a nonzero key
 * then asks the hosting MainActivity to open the web activity.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import xyz.peldanex.video.livewallpaper.ui.MainActivity;

/**
 * One listener serves two sheet buttons. itemKey 0 only dismisses, and any other key also opens
 * the web activity.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int itemKey;
    public final VideoListSheet sheet;

    @Override
    public final void onClick(View view) {
        int key = this.itemKey;
        MainActivity mainActivity = null;
        if (key != 0) {
            VideoListSheet sheet = this.sheet;
            int i2 = VideoListSheet.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(sheet, "sheet");
            sheet.dismiss();
            FragmentActivity activity = sheet.getActivity();
            if (activity instanceof MainActivity) {
                mainActivity = (MainActivity) activity;
            }
            // If the sheet's host is not a MainActivity, a nonzero key ends after the dismiss, the
            // same as key 0.
            if (mainActivity != null) {
                mainActivity.openWebActivity();
                return;
            }
            return;
        }
        VideoListSheet sheet = this.sheet;
        int i3 = VideoListSheet.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(sheet, "sheet");
        sheet.dismiss();
    }

    /**
     * VideoListSheet builds this with key 0 for its close icon and key 1 for its add-local icon.
     */
    public ClickHandler(VideoListSheet videoListSheet, int itemKey) {
        this.itemKey = itemKey;
        this.sheet = videoListSheet;
    }
}
