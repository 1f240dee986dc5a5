package app.player;

import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.util.List;

import androidx.lifecycle.ViewModelKt;

import app.prefs.Prefs;

import kotlinx.coroutines.CoroutineScope;

import androidx.lifecycle.MutableLiveData;

import androidx.lifecycle.ViewModel;

import app.model.VideoItem;

public final class VideoViewModel extends ViewModel {
    public final MutableLiveData<VideoItem> currentVideo = new MutableLiveData<>();
    public final MutableLiveData<Float> volume = new MutableLiveData<>();
    public final MutableLiveData<List<VideoItem>> playlist = new MutableLiveData<>();
    public final MutableLiveData<Boolean> muted = new MutableLiveData<>();

    /**
     * Every call launches another FetchDataCoroutine. An existing scope under the JOB_KEY tag is
     * reused, not replaced.
     */
    public final void initScope() {
        CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new FetchDataCoroutine(this, null));
    }

    /**
     * The playlist item after currentVideo becomes current; after the last item, or when the
     * current one is not in the list, there is none.
     */
    public final void getNextVideo() {
        List<VideoItem> list = this.playlist.getValue();
        int index = list == null ? -1 : list.indexOf(this.currentVideo.getValue());
        this.currentVideo.setValue(index >= 0 && index + 1 < list.size() ? list.get(index + 1) : null);
    }

    /**
     * currentVideo is set even for null. Prefs keep their old values for a null item, or for a
     * field that is null or blank.
     */
    public final void recordLastPlayed(VideoItem videoItem) {
        this.currentVideo.setValue(videoItem);
        if (videoItem != null) {
            if (videoItem.vid != null ? !StringsKt.isBlank(videoItem.vid) : false) {
                Prefs.put("last_vid", videoItem.vid);
            }
            if (videoItem.playUri != null ? !StringsKt.isBlank(videoItem.playUri) : false) {
                Prefs.put("last_play_uri", videoItem.playUri);
            }
        }
    }

    public VideoViewModel() {
        this.volume.setValue(Prefs.get("sp_volume", 0.0f));
    }
}
