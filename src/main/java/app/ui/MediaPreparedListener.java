/*
 * Links MediaPlayer preparation to the UI: the loading state is cleared first, then playback
 * starts on the stored player rather than the argument, so the listener must be built with the
 * player it listens to.
 */
package app.ui;

import android.media.MediaPlayer;

/** Hides the loading state and starts the player once it is prepared. */
public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MediaPlayer player;
    public final PlayerFragment fragment;

    public MediaPreparedListener(MediaPlayer player, PlayerFragment fragment) {
        this.player = player;
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        fragment.showLoading(false);
        player.start();
    }
}
