/*
 * Builds the video playlist on the IO dispatcher, publishes it to the view model and picks a first
 * video if none is current. MediaStore rows are read newest-added first into VideoItem objects.
 * Then files in the app-specific Movies folder are appended unless an item already has the same
 * source. The finished list goes to playlist. currentVideo is then set through recordLastPlayed
 * from the list's first entry. FetchDataCoroutine is the suspend block that wraps this call.
 */
package app.player

import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.model.VideoItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import xyz.peldanex.video.livewallpaper.App

suspend fun VideoViewModel.fetchData() {
    // Load all videos from MediaStore
    val list = withContext(Dispatchers.IO) {
        val list = ArrayList<VideoItem>()
        // Without an application instance there is no content resolver, so an empty list is
        // published.
        val context = App.instance ?: return@withContext list
        val THUMBNAIL_PROJECTION =
            arrayOf(MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID)
        val VIDEO_PROJECTION = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.DATE_TAKEN,
            MediaStore.Video.Media.DATE_ADDED
        )
        try {
            val cr = context.contentResolver
            // A null cursor returns the list at once, still empty, so the Movies folder below is
            // not scanned.
            context.contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                VIDEO_PROJECTION, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC"
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    do {
                        val item = VideoItem()
                        val id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID))
                        item.id = id
                        val thumbnailPath: String? = cr.query(
                            MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                            THUMBNAIL_PROJECTION,
                            MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id,
                            null,
                            null
                        )!!.use {
                            // Only the first matching thumbnail row is read; with no row the path
                            // is null.
                            if (it.moveToFirst()) it.getString(it.getColumnIndex(MediaStore.Video.Thumbnails.DATA))
                            else null
                        }
                        item.path =
                            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))
                        // source starts equal to path; the folder scan below matches files against
                        // it.
                        item.source = item.path
                        val mimeType =
                            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE))
                        item.title =
                            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE))
                        item.duration =
                            cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))
                        item.dateTaken =
                            cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN))
                        item.size =
                            cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))
                        list.add(item)
                    } while (cursor.moveToNext())
                }
            } ?: return@withContext list
        } catch (e: java.lang.Exception) {
            // Any failure while reading rows keeps the items added so far, and the folder scan
            // still runs.
            e.printStackTrace()
        }
        // Load video from external storage
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
        if (dir != null) {
            // listFiles returns null when the folder can't be listed; then nothing is added.
            dir.listFiles()?.forEach {
                val path = Uri.fromFile(it)
                // A file counts as already listed if some source equals its plain path or its file
                // URI string.
                val item =
                    list.firstOrNull { i -> i.source == it.path || i.source == path.toString() }
                if (item == null) {
                    list.add(VideoItem().apply {
                        // The modification time in milliseconds serves as the id. Duration and
                        // date taken keep VideoItem's defaults.
                        id = it.lastModified()
                        this.path = it.absolutePath
                        source = it.absolutePath
                        title = it.name
                        size = it.length()
                    })
                }
            }
        }
        list
    }
    // Update livedata
    // This follows LiveData.postValue. Only the first pending value schedules the main-thread
    // runnable. Later values just replace the pending one, so the runnable delivers the newest
    // list.
    playlist.postValue(list)
    // Set last played
    // fetchData runs on the main dispatcher, where yield() resumes after the runnable posted above:
    // the list has landed, so a current video that can't play finds the next one in it.
    yield()
    if (currentVideo.value == null) {
        // With an empty list, getOrNull gives null, so null is recorded.
        recordLastPlayed(list.getOrNull(0))
    }
}

/** The suspend block that VideoViewModel.initScope launches: it runs fetchData. */
class FetchDataCoroutine(private val model: VideoViewModel, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used; each call runs one full fetchData pass.
     */
    override suspend fun invoke(scope: CoroutineScope) = model.fetchData()
}
