/*
 * Plays the view model's current video on a SurfaceView with one MediaPlayer that the fragment
 * keeps for its whole life. Each new currentVideo value resets the player, sets the new source and
 * prepares it asynchronously. A source that is empty or can't be set asks the view model for the
 * next video. The prepared flag links the prepared listener and onResume, so start is only called
 * on a prepared player. onPause cancels the retry loop before pausing, and volume changes are
 * passed on directly.
 */
package app.ui

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util.UiUtils
import xyz.peldanex.video.livewallpaper.R
import app.player.VideoViewModel

class PlayerFragment : Fragment() {

    /**
     * Reused for every video; reset returns it to the idle state so that a new data source can be
     * set.
     */
    @JvmField val mediaPlayer = MediaPlayer()

    /** Whether mediaPlayer holds a prepared video; before that, start is not valid. */
    private var prepared = false
    /**
     * Kept so that onPause can stop the start-retry loop launched in onResume.
     */
    private var retryJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_player, container, false)
    }

    /**
     * The progress bar is hidden in both cases; the flag only shows or hides emptyView.
     */
    fun showLoading(show: Boolean) = run<Unit> {
        view?.findViewById<ProgressBar>(R.id.progressBar)?.apply { visibility = View.INVISIBLE }
        if (show) view?.findViewById<LinearLayout>(R.id.emptyView)?.apply { UiUtils.show(this) }
        else view?.findViewById<LinearLayout>(R.id.emptyView)?.apply { UiUtils.hide(this) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<MaterialButton>(R.id.btnMoreResource)?.apply {
            setOnClickListener(MoreResourceClickListener(this@PlayerFragment))
        }
        ViewModelProvider(requireActivity())[VideoViewModel::class.java].let {
            it.currentVideo.observe(viewLifecycleOwner) { item ->
                    if (item == null) return@observe
                    mediaPlayer.reset()
                    // Cleared before the new source is set, so the onResume loop can't call start
                    // while the new video prepares.
                    prepared = false
                    showLoading(true)
                    // A null or empty source can't be played, so it goes straight to the next
                    // video.
                    if (item.source?.isNotEmpty() == true) {
                        try {
                            mediaPlayer.setDataSource(requireContext(), Uri.parse(item.source))
                            mediaPlayer.setOnPreparedListener {
                                showLoading(false)
                                prepared = true
                                // While paused, onResume starts it.
                                if (isResumed) {
                                    mediaPlayer.start()
                                }
                            }
                            mediaPlayer.prepareAsync()
                        } catch (e: java.lang.Exception) {
                            // setDataSource or prepareAsync failed here, so the item is skipped.
                            it.getNextVideo()
                            e.printStackTrace()
                        }
                    } else {
                        it.getNextVideo()
                    }
                }
            it.volume.observe(viewLifecycleOwner) { volume ->
                    mediaPlayer.setVolume(volume, volume)
                }
            requireView().findViewById<SurfaceView>(R.id.surfaceView)?.holder?.addCallback(object :
                SurfaceHolder.Callback {
                override fun surfaceCreated(holder: SurfaceHolder) {
                }
                override fun surfaceChanged(
                    holder: SurfaceHolder, format: Int, width: Int, height: Int
                ) {
                    // Attached on each surface change, which also covers the first change after
                    // creation; surfaceCreated does nothing.
                    mediaPlayer.setDisplay(holder)
                    mediaPlayer.setScreenOnWhilePlaying(true)
                }
                override fun surfaceDestroyed(holder: SurfaceHolder) {
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // If prepared is false at resume, the loop ends at once, and the prepared listener's
        // isResumed check starts playback instead.
        retryJob = lifecycleScope.launch {
            // Retries start every 500 ms until playback runs. The loop is cancelled with
            // retryJob when the fragment is paused; a video still preparing starts once prepared.
            while (prepared && !mediaPlayer.isPlaying) {
                mediaPlayer.start()
                delay(500)
            }
        }
    }

    companion object {
        const val initialPosition = 0
    }

    override fun onPause() {
        super.onPause()
        // Cancelled before pausing so the loop can't start playback again within its next 500 ms
        // tick.
        retryJob?.cancel()
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
        }
    }
}
