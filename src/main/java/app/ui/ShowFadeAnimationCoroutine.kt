/*
 * Waits one second, then fades the video_image view to fully transparent over 500 ms.
 * ShowFadeAnimationCoroutine wraps this as a suspend block that can be launched.
 */
package app.ui

import android.view.View
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import xyz.peldanex.video.livewallpaper.R
import xyz.peldanex.video.livewallpaper.ui.MainActivity

suspend fun MainActivity.showFadeAnimation() {
    // If the launching scope is cancelled during this wait, no fade starts.
    delay(1000)
    findViewById<View>(R.id.video_image)?.apply {
        animate().alpha(0.0f).setDuration(500).start()
    }
}

/** The suspend block that MainActivity launches when started: it runs showFadeAnimation. */
class ShowFadeAnimationCoroutine(private val activity: MainActivity, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.showFadeAnimation()
}
