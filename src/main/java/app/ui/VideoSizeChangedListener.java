/*
 * Called with each new video size, it sizes the SurfaceView to the largest box that keeps the
 * video's aspect ratio and fits inside the fragment's root view.
 */
package app.ui;

import android.media.MediaPlayer;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import xyz.peldanex.video.livewallpaper.R;

/** Fits the player's SurfaceView inside its parent with the video's aspect ratio. */
public final class VideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final PlayerFragment fragment;

    public VideoSizeChangedListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        View root = fragment.getView();
        // A destroyed view, or a zero or negative size, is skipped, which also keeps the division
        // below from dividing by zero.
        if (root == null || width <= 0 || height <= 0) {
            return;
        }
        SurfaceView surfaceView = root.findViewById(R.id.surfaceView);
        // The smaller ratio decides: a root of 1080x1920 and a video of 1920x1080 give min(0.5625,
        // 1.78) = 0.5625, so the surface becomes 1080x607, with the int cast dropping the half.
        float scale = Math.min(root.getWidth() / (float) width, root.getHeight() / (float) height);
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        params.width = (int) (width * scale);
        params.height = (int) (height * scale);
        surfaceView.setLayoutParams(params);
    }
}
