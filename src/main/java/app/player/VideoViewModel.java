package app.player;

import h6.i_2;

import i6.g0_2;
import i6.j1_2;
import i6.y_2;

import java.util.List;

import k6.l_2;

import prefs.Prefs;

import t5.f_2;

import u.e_2;

import u0.o_2;
import u0.u_2;

import video.VideoItem;

public final class VideoViewModel extends u_2 {
    public final o_2<VideoItem> currentVideo = new o_2<>();
    public final o_2<Float> volume = new o_2<>();
    public final o_2<List<VideoItem>> playlist = new o_2<>();
    public final o_2<Boolean> muted = new o_2<>();

    /**
     * Every call launches another FetchDataCoroutine. An existing scope under the JOB_KEY tag is
     * reused, not replaced.
     */
    public final void initScope() {
        y_2 scope = (y_2) a("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY");
        if (scope == null) {
            j1_2 job = new j1_2(null);
            g0_2 dispatchers = g0_2.a;
            f_2 plus = f_2.b_2.a_2.d(job, l_2.a.K());
            Object tagIfAbsent = c("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY", new u0.b_2(plus));
            e_2.h(tagIfAbsent, "setTagIfAbsent(\n        …Main.immediate)\n        )");
            // Launches on whatever c returns rather than the freshly built scope, so the scope
            // stored under the key is the one used.
            y_2 newScope = (y_2) tagIfAbsent;
            g0_2 launchDispatchers = g0_2.a;
            i6.d_2.g(newScope, l_2.a, null, new FetchDataCoroutine(this, null), 2, null);
            return;
        }
        g0_2 launchDispatchers = g0_2.a;
        i6.d_2.g(scope, l_2.a, null, new FetchDataCoroutine(this, null), 2, null);
    }

    /**
     * currentVideo is set even for null. Prefs keep their old values for a null item, or for a
     * field that is null or for which i_2.s is true.
     */
    public final void recordLastPlayed(VideoItem videoItem) {
        this.currentVideo.i(videoItem);
        if (videoItem != null) {
            if (videoItem.vid != null ? !i_2.s(videoItem.vid) : false) {
                Prefs.put("last_vid", videoItem.vid);
            }
            if (videoItem.playUri != null ? !i_2.s(videoItem.playUri) : false) {
                Prefs.put("last_play_uri", videoItem.playUri);
            }
        }
    }

    public VideoViewModel() {
        this.volume.i(Prefs.get("sp_volume", 0.0f));
    }
}
