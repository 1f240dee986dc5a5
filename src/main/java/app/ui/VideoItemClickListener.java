/*
 * Turns a tap on a list row into a record of that row's video in the shared VideoViewModel.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.player.VideoViewModel;

public final class VideoItemClickListener implements View.OnClickListener {
    public final VideoListSheet sheet;
    public final VideoListSheet.VideoViewHolder holder;
    public final VideoViewModel viewModel;

    public VideoItemClickListener(VideoListSheet videoListSheet, VideoListSheet.VideoViewHolder videoViewHolder, VideoViewModel videoViewModel) {
        this.sheet = videoListSheet;
        this.holder = videoViewHolder;
        this.viewModel = videoViewModel;
    }

    @Override
    public final void onClick(View it) {
        VideoListSheet videoListSheet = this.sheet;
        VideoListSheet.VideoViewHolder videoViewHolder = this.holder;
        VideoViewModel videoViewModel = this.viewModel;
        Intrinsics.checkNotNullParameter(videoListSheet, "sheet");
        Intrinsics.checkNotNullParameter(videoViewHolder, "holder");
        Intrinsics.checkNotNullParameter(videoViewModel, "viewModel");
        // The position is read when the tap happens, not when the row is bound, so a recycled
        // holder still maps to its current row. The item comes from the sheet's videos list, which
        // VideoListObserver keeps in step with the adapter.
        videoViewModel.recordLastPlayed(videoListSheet.videos.get(videoViewHolder.getAdapterPosition()));
    }
}
