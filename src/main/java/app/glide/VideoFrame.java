/*
 * A plain holder that Glide takes as its model: the fetcher in VideoFrameLoaderFactory parses id
 * as a number and queries through contentResolver, and the cache key uses id alone.
 */
package app.glide;

import android.content.ContentResolver;

/** Glide's model for a video's frame: the MediaStore id of the video and where to resolve it. */
public final class VideoFrame {
    public final String id;
    public final ContentResolver contentResolver;

    public VideoFrame(String id, ContentResolver contentResolver) {
        this.id = id;
        this.contentResolver = contentResolver;
    }
}
