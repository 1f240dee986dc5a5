package app.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.player.VideoViewModel;

/**
 * Handles a click on one row and reports that row's video to the view model as the last played
 * one.
 */
public final class VideoItemClickListener implements View.OnClickListener {
    public final VideoListSheet this$0;
    public final VideoListSheet.VideoViewHolder $this_apply;
    public final VideoViewModel $mainViewModel;

    public VideoItemClickListener(VideoListSheet videoListSheet, VideoListSheet.VideoViewHolder videoViewHolder, VideoViewModel $videoViewModel) {
        this.this$0 = videoListSheet;
        this.$this_apply = videoViewHolder;
        this.$mainViewModel = $videoViewModel;
    }

    @Override
    public final void onClick(View it) {
        VideoListSheet videoListSheet = this.this$0;
        VideoListSheet.VideoViewHolder videoViewHolder = this.$this_apply;
        VideoViewModel $videoViewModel = this.$mainViewModel;
        Intrinsics.checkNotNullParameter(videoListSheet, "this$0");
        Intrinsics.checkNotNullParameter(videoViewHolder, "$this_apply");
        Intrinsics.checkNotNullParameter($videoViewModel, "$mainViewModel");
        // The adapter position indexes videos directly. The click must therefore arrive while the
        // holder is bound, and videos must keep the adapter's order.
        $videoViewModel.recordLastPlayed(videoListSheet.videos.get(videoViewHolder.getAdapterPosition()));
    }
}
