/*
 * Applies volume commands from broadcasts to the attached MediaPlayer. A restore reads the saved
 * level from prefs.
 */
package app.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import app.prefs.Prefs;

public class VolumeReceiver extends BroadcastReceiver {
    public MediaPlayer player;

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        int action = intent.getIntExtra("action", -1);
        MediaPlayer mediaPlayer = this.player;
        // With no player attached, every broadcast is ignored.
        if (mediaPlayer != null) {
            // 257 mutes, 258 sets full volume, 259 restores the saved volume
            float volume = 0.0f;
            if (action == 257) {
                mediaPlayer.setVolume(0.0f, 0.0f);
                return;
            }
            if (action == 258) {
                volume = 1.0f;
            } else if (action != 259) {
                // Any other action, including the -1 default for a missing extra, leaves the
                // volume unchanged.
                return;
            } else {
                volume = Prefs.get("sp_volume", 0.0f).floatValue();
            }
            // The same level goes to both the left and the right channel.
            this.player.setVolume(volume, volume);
        }
    }
}
