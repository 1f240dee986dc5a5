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
 * Observer shared by two LiveData sources. $itemKey 0 handles a VideoItem to play, and any other
 * key handles a Float volume.
 */
public final class PlayerCallback implements Observer {
    public final int $itemKey;
    public final PlayerFragment this$0;

    @Override
    public final void onChanged(Object obj) {
        int i = this.$itemKey;
        Object obj2 = null;
        if (i != 0) {
            PlayerFragment this$0 = this.this$0;
            Float f = (Float) obj;
            int i2 = PlayerFragment.initialPosition;
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.stringPlus("setVolume: ", f);
            Intrinsics.checkNotNullExpressionValue(f, "it");
            // The same value drives the left and right channels, so the volume stays balanced.
            this$0.mediaPlayer.setVolume(f.floatValue(), f.floatValue());
            return;
        }
        PlayerFragment this$02 = this.this$0;
        VideoItem videoItem = (VideoItem) obj;
        int i4 = PlayerFragment.initialPosition;
        Intrinsics.checkNotNullParameter(this$02, "this$0");
        FragmentActivity activity = this$02.getActivity();
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        // The list sheet is dismissed on every item change, including a null item, so it never
        // covers the player. Failures are only logged.
        if (mainActivity != null) {
            try {
                BottomSheetDialogFragment bottomSheetDialogFragment = mainActivity.listFragment;
                if (bottomSheetDialogFragment != null) {
                    bottomSheetDialogFragment.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A null item leaves the current playback untouched and only turns on the loading state.
        if (videoItem == null) {
            this$02.getActivity();
            this$02.showLoading(true);
            return;
        }
        MediaPlayer mediaPlayer = this$02.mediaPlayer;
        // reset returns the player to Idle, which is the only state in which setDataSource is
        // accepted, so it must come first.
        mediaPlayer.reset();
        Intrinsics.stringPlus("link= ", videoItem.source);
        try {
            mediaPlayer.setOnPreparedListener(new MediaPreparedListener(mediaPlayer, this$02));
            mediaPlayer.setDataSource(videoItem.source);
            mediaPlayer.setLooping(true);
            mediaPlayer.setVideoScalingMode(2);
            mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeChangedListener(this$02));
            // Listeners are set before prepareAsync so the prepared callback cannot be missed.
            // Setup errors are logged, and as in PlayerFragment the next video is played.
            mediaPlayer.prepareAsync();
        } catch (Exception e2) {
            e2.printStackTrace();
            new ViewModelProvider(this$02.requireActivity()).get(VideoViewModel.class).getNextVideo();
            return;
        }
        View view = this$02.getView();
        if (view != null) {
            obj2 = view.findViewById(R.id.progressBar);
        }
        ((ProgressBar) obj2).setVisibility(0);
    }

    public PlayerCallback(PlayerFragment playerFragment, int i) {
        this.$itemKey = i;
        this.this$0 = playerFragment;
    }
}
