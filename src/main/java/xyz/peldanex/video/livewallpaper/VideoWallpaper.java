/*
 * Live wallpaper service that plays a video on the wallpaper surface in a loop.
 * applyAsLiveWallpaper keeps the video URI in a static field and in Prefs, then opens the system
 * live-wallpaper chooser for this service. Each engine registers a VolumeReceiver when it is
 * created and builds a MediaPlayer when its surface is created, handing that player to the
 * receiver. The engine starts or pauses the player as visibility changes and releases it when the
 * surface or the engine goes away.
 */
package xyz.peldanex.video.livewallpaper;

import app.player.VolumeReceiver;
import app.player.WallpaperPlayerListener;
import app.prefs.Prefs;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.widget.Toast;

import java.util.Objects;

public class VideoWallpaper extends WallpaperService {

    /**
     * Static and shared with every engine. It is read each time a surface is created, so it must
     * be set before the wallpaper starts; it is also kept in Prefs for a process that restarts.
     */
    public static Uri videoUri;

    @Override
    public Engine onCreateEngine() {
        // Each request gets a new engine; engines share only the static URI.
        return new VideoEngine();
    }

    public class VideoEngine extends Engine {
        public MediaPlayer player;
        public VolumeReceiver receiver;

        public VideoEngine(){
            super();
        }
        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Broadcasts with this action reach this engine's receiver, which gets the player once
            // the surface exists.
            IntentFilter filter = new IntentFilter("xyz.peldanex.video.videowallpager.control");
            receiver = new VolumeReceiver();
            registerReceiver(receiver,filter);
        }

        @Override
        public void onDestroy() {
            try {
                // All three releases share one try, so an exception in an earlier step skips the
                // later ones; it is logged and super.onDestroy still runs.
                unregisterReceiver(receiver);
                player.release();
                SurfaceHolder holder = getSurfaceHolder();
                holder.getSurface().release();
            }catch (Exception ex){
                ex.printStackTrace();
            }
            super.onDestroy();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);

            Objects.toString(holder);

            try {
                Objects.toString(videoUri);
                // After a process restart the static field is empty again: the URI kept when the
                // wallpaper was applied is read back.
                String savedUri = Prefs.get("video_uri", "");
                // A URI already set in this process takes precedence over the stored one.
                if (videoUri == null && !savedUri.isEmpty()) {
                    videoUri = Uri.parse(savedUri);
                }

                // With no usable URI only a toast appears and no player is created.
                if (videoUri==null || TextUtils.isEmpty(videoUri.toString())){
                    Toast.makeText(VideoWallpaper.this, "video path is invalid", Toast.LENGTH_SHORT).show();
                }else{
                    player = new MediaPlayer();
                    // prepareAsync returns at once; preparation finishes later and is reported to
                    // this listener.
                    player.setOnPreparedListener(new WallpaperPlayerListener(this));
                    player.setSurface(holder.getSurface());
                    player.setDataSource(getApplicationContext(),videoUri);
                    player.setLooping(true);
                    // Fills the surface and crops whatever overflows the video's aspect ratio.
                    player.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);

                    // The stored volume defaults to 0, so the video stays muted until a volume is
                    // saved; the same value goes to both channels.
                    float volume = Prefs.get("sp_volume", 0.0F).floatValue();
                    player.setVolume(volume, volume);
                    player.prepareAsync();
                }
                // Runs on both branches, so the receiver always holds the engine's current player
                // field.
                receiver.player=player;
            }catch (Exception ex){
                // Any failure, such as setDataSource on an unreadable URI, is only logged.
                ex.printStackTrace();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Null when no player was built; releasing and clearing it lets the next
            // onSurfaceCreated build a new player for the new surface.
            if (player!=null){
                player.release();
                player=null;
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            try {
                // Exceptions from start or pause, such as calls made in a wrong player state, are
                // logged and ignored.
                if (player != null) {
                    if (visible) {
                        player.start();
                    } else {
                        player.pause();
                    }
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

        }
    }



    public void applyAsLiveWallpaper(Context context, Uri uri) {
        try {
            // A failure to clear the current wallpaper is logged and does not stop the chooser
            // from opening.
            context.clearWallpaper();
            WallpaperManager.getInstance(context).clear();
        }catch (Exception ex){
            ex.printStackTrace();
        }

        try {
            // Set in both places so an engine finds the URI in this process and also after a
            // restart.
            videoUri = uri;
            Prefs.put("video_uri", uri);
            // Opens the system preview for this service's component, where the user confirms the
            // change.
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(
                    WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(context, VideoWallpaper.class));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context,"Error",Toast.LENGTH_SHORT).show();
        }
    }
}
