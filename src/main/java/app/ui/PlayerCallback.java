/*
 * Reacts to the player's LiveData by key. A new VideoItem closes the list sheet and starts
 * asynchronous preparation on the fragment's shared MediaPlayer, and a volume value is applied to
 * both channels. A null item shows the loading state instead of playing. The prepared callback
 * goes to MediaPreparedListener and size changes go to VideoSizeChangedListener. A setup failure
 * moves the activity-scoped VideoViewModel on to its next video.
 */
package app.ui;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.jvm.internal.Intrinsics;

import app.model.VideoItem;
import app.player.VideoViewModel;
import xyz.peldanex.video.livewallpaper.R;
import xyz.peldanex.video.livewallpaper.ui.MainActivity;

/**
 * Observer shared by two LiveData sources. itemKey 0 handles a VideoItem to play, and any other
 * key handles a Float volume.
 */
public final class PlayerCallback implements Observer {
    public final int itemKey;
    public final PlayerFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        int key = this.itemKey;
        Object progressBar = null;
        if (key != 0) {
            PlayerFragment fragment = this.fragment;
            Float volume = (Float) obj;
            int i2 = PlayerFragment.initialPosition;
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            Intrinsics.stringPlus("setVolume: ", volume);
            Intrinsics.checkNotNullExpressionValue(volume, "it");
            // The same value goes to the left and right channels, so the balance stays even;
            // MediaPlayer takes each value as a scale from 0.0 to 1.0.
            fragment.mediaPlayer.setVolume(volume.floatValue(), volume.floatValue());
            return;
        }
        PlayerFragment fragment = this.fragment;
        VideoItem videoItem = (VideoItem) obj;
        int i4 = PlayerFragment.initialPosition;
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        FragmentActivity activity = fragment.getActivity();
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainActivity != null) {
            try {
                // The sheet is dismissed for every item change, a null one included, so choosing a
                // video closes the list; an error while dismissing is only logged.
                BottomSheetDialogFragment bottomSheetDialogFragment = mainActivity.listFragment;
                if (bottomSheetDialogFragment != null) {
                    bottomSheetDialogFragment.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (videoItem == null) {
            fragment.getActivity();
            fragment.showLoading(true);
            return;
        }
        MediaPlayer mediaPlayer = fragment.mediaPlayer;
        // reset puts the player back in the idle state, the only state in which setDataSource is
        // allowed, even while the previous video is still playing.
        mediaPlayer.reset();
        Intrinsics.stringPlus("link= ", videoItem.source);
        try {
            mediaPlayer.setOnPreparedListener(new MediaPreparedListener(mediaPlayer, fragment));
            mediaPlayer.setDataSource(videoItem.source);
            // Looping repeats the current video until another item arrives.
            mediaPlayer.setLooping(true);
            // Scaling with cropping fills the whole surface and trims the video's edges instead of
            // adding bars.
            mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeChangedListener(fragment));
            // Listeners are set before prepareAsync so the prepared callback cannot be missed.
            // Setup errors are logged, and as in PlayerFragment the next video is played.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            new ViewModelProvider(fragment.requireActivity()).get(VideoViewModel.class).getNextVideo();
            return;
        }
        // The progress bar is shown while preparation runs; the skip path in the catch block
        // returns before it is reached.
        View view = fragment.getView();
        if (view != null) {
            progressBar = view.findViewById(R.id.progressBar);
        }
        ((ProgressBar) progressBar).setVisibility(View.VISIBLE);
    }

    public PlayerCallback(PlayerFragment playerFragment, int itemKey) {
        this.itemKey = itemKey;
        this.fragment = playerFragment;
    }
}
