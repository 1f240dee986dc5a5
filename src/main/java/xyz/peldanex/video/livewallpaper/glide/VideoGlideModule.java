package xyz.peldanex.video.livewallpaper.glide;

import android.content.Context;
import android.graphics.Bitmap;

import app.glide.VideoFrame;
import app.glide.VideoFrameLoaderFactory;

import e1.c_2;
import e1.g_2;

import o1.o_2;
import o1.q_2;

import u.e_2;

import y1.a_2;

public final class VideoGlideModule extends a_2 {
    @Override
    public void a(Context context, c_2 glide, g_2 registry) {
        // All three arguments are checked before use.
        e_2.i(context, "context");
        e_2.i(glide, "glide");
        e_2.i(registry, "registry");
        VideoFrameLoaderFactory frameDecoder = new VideoFrameLoaderFactory();
        o_2 compositeModelLoaderFactory = registry.a_5;
        // Locks are taken in this order, composite factory then multi-model factory. Other code
        // taking both should use the same order to avoid deadlock.
        synchronized (compositeModelLoaderFactory) {
            q_2 multiModelLoaderFactory = compositeModelLoaderFactory.a;
            synchronized (multiModelLoaderFactory) {
                // Put the video loader in front of the default loaders
                q_2.b_2 entry = new q_2.b_2<>(VideoFrame.class, Bitmap.class, frameDecoder);
                // Index 0 places this entry ahead of every entry already in the list for lookups.
                multiModelLoaderFactory.a.add(0, entry);
            }
            compositeModelLoaderFactory.b.a.clear();
        }
    }
}
