/*
 * Plugs video frames into Glide. build returns a loader that accepts every VideoFrame and pairs a
 * cache key, made from the id alone, with a Fetcher. The Fetcher asks MediaStore for the video's
 * small thumbnail and hands Glide either the Bitmap or a failure. The requested width, height and
 * options are not used.
 */
package app.glide;

import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.FileNotFoundException;

/** Makes the loader that gives Glide a frame of a MediaStore video as a Bitmap. */
public final class VideoFrameLoaderFactory implements ModelLoaderFactory<VideoFrame, Bitmap> {
    @Override
    public ModelLoader<VideoFrame, Bitmap> build(MultiModelLoaderFactory multiFactory) {
        return new ModelLoader<VideoFrame, Bitmap>() {
            @Override
            public LoadData<Bitmap> buildLoadData(VideoFrame model, int width, int height, Options options) {
                // Two models with the same id share a cache entry, even when their resolvers
                // differ.
                return new LoadData<>(new ObjectKey(model.id), new Fetcher(model));
            }

            @Override
            public boolean handles(VideoFrame model) {
                return true;
            }
        };
    }

    @Override
    public void teardown() {
    }

    /** Asks MediaStore, through the model's ContentResolver, for a frame of the video. */
    static final class Fetcher implements DataFetcher<Bitmap> {
        private final VideoFrame model;

        Fetcher(VideoFrame model) {
            this.model = model;
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super Bitmap> callback) {
            Bitmap frame = null;
            // The query runs synchronously inside loadData, so cleanup and cancel have nothing to
            // release or stop.
            try {
                frame = MediaStore.Video.Thumbnails.getThumbnail(model.contentResolver,
                        Long.parseLong(model.id), MediaStore.Video.Thumbnails.MINI_KIND, null);
            } catch (RuntimeException e) {
                // A non-numeric id makes Long.parseLong throw NumberFormatException, which is
                // caught here like any runtime error of the query and reported as a failed load.
                callback.onLoadFailed(e);
                return;
            }
            // A null result, where MediaStore gives no frame for the id, is also reported as a
            // failure, with the id in the message.
            if (frame == null) {
                callback.onLoadFailed(new FileNotFoundException("No frame for video " + model.id));
            } else {
                callback.onDataReady(frame);
            }
        }

        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        @Override
        public Class<Bitmap> getDataClass() {
            return Bitmap.class;
        }

        @Override
        public DataSource getDataSource() {
            // LOCAL marks the data as read from the device rather than from the network.
            return DataSource.LOCAL;
        }
    }
}
