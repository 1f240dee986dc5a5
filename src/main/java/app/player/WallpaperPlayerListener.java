/*
 * Starts wallpaper playback once the engine's MediaPlayer is prepared.
 */
package app.player;

import android.media.MediaPlayer;

import xyz.peldanex.video.livewallpaper.VideoWallpaper;

public final class WallpaperPlayerListener implements MediaPlayer.OnPreparedListener {
    public final VideoWallpaper.VideoEngine engine;

    public WallpaperPlayerListener(VideoWallpaper.VideoEngine engine) {
        this.engine = engine;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        VideoWallpaper.VideoEngine engine = this.engine;
        // Acts on engine.player rather than the mediaPlayer argument. It first seeks to the 1 ms
        // position, so each preparation starts near the beginning.
        engine.player.seekTo(1);
        engine.player.start();
    }
}
