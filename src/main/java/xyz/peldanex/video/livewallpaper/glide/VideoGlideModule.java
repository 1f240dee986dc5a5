package xyz.peldanex.video.livewallpaper.glide;

import android.content.Context;
import android.graphics.Bitmap;

import app.glide.VideoFrame;
import app.glide.VideoFrameLoaderFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

import kotlin.jvm.internal.Intrinsics;

@GlideModule
public final class VideoGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // All three arguments are checked before use.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(glide, "glide");
        Intrinsics.checkNotNullParameter(registry, "registry");
        VideoFrameLoaderFactory frameLoaderFactory = new VideoFrameLoaderFactory();
        // Put the video loader in front of the default loaders
        registry.prepend(VideoFrame.class, Bitmap.class, frameLoaderFactory);
        // Prepended, it stands ahead of every entry already in the list for lookups.
    }
}
