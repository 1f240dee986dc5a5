package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideContext;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.util.Executors;
import com.bumptech.glide.util.Util;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.actions.RefreshClickListener;
import app.model.VideoItem;
import app.model.VideoUriModel;
import app.player.MainViewModel;
import kotlin.jvm.internal.Intrinsics;
import xyz.peldanex.video.livewallpaper.R;

/**
 * Bottom sheet listing the playlist of the activity-scoped MainViewModel. Each row shows the
 * title, the size and date, and a thumbnail.
 */
public final class VideoListSheet extends BottomSheetDialogFragment {
    public static final int DEFAULT_FLAG = 0;
    /**
     * One list is shared by the adapter, the row click listeners and the playlist observer, and it
     * is only refilled in place.
     */
    public final List<VideoItem> videos = new ArrayList();

    public static final class VideoViewHolder extends RecyclerView.ViewHolder {
        public VideoViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.mDialog;
        ViewGroup.LayoutParams layoutParams = null;
        // Only a BottomSheetDialog has the design_bottom_sheet container. Any other dialog keeps
        // its default height.
        AppCompatDialog appCompatDialog = dialog instanceof BottomSheetDialog ? (BottomSheetDialog) dialog : null;
        if (appCompatDialog != null) {
            View sheetView = appCompatDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
            layoutParams = sheetView == null ? null : sheetView.getLayoutParams();
            if (layoutParams != null) {
                Number number = 600;
                Intrinsics.checkNotNullParameter(number, "<this>");
                // Converts 600 dp to pixels with the system density, e.g. 600 × 2.75 = 1650 px.
                // The cast drops any fraction.
                layoutParams.height = (int) (number.floatValue() * Resources.getSystem().getDisplayMetrics().density);
            }
        }
        View view = this.mView;
        Intrinsics.checkNotNull(view);
        // Posted so it runs after the layout pass that picks up the new height.
        view.post(new ExpandSheetRunnable(view, 1));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.f_video_list, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        view.post(new ExpandSheetRunnable(view, 0));
        FragmentActivity requireActivity = requireActivity();
        // Scoped to the activity, so the sheet shares the playlist and the last-played state with
        // the player screen.
        ViewModel viewModel = new ViewModelProvider(requireActivity).get(MainViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(requireActivity()).get(MainViewModel::class.java)");
        MainViewModel videoViewModel = (MainViewModel) viewModel;
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return VideoListSheet.this.videos.size();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video, viewGroup, false);
                VideoViewHolder videoViewHolder = new VideoViewHolder(inflate);
                // The listener is attached once per holder, not on every bind. It reads the
                // position at click time, so recycled holders still report the right row.
                videoViewHolder.itemView.setOnClickListener(new VideoItemClickListener(VideoListSheet.this, videoViewHolder, videoViewModel));
                return videoViewHolder;
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                RequestManager requestManager;
                BaseRequestOptions requestOptions;
                ViewTarget target;
                View fragmentView;
                Intrinsics.checkNotNullParameter(holder, "holder");
                // position comes from this adapter, whose count is videos.size(), so it is within
                // range during a bind.
                VideoItem videoItem = VideoListSheet.this.videos.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(videoItem.title);
                Context context = holder.itemView.getContext();
                TextView textView = (TextView) holder.itemView.findViewById(R.id.tv_info);
                String formatFileSize = Formatter.formatFileSize(context, videoItem.size);
                // The size is formatted for the locale and followed by the date in a fixed
                // year/month/day hour:minute pattern. The pattern is not localized, which is why
                // SetTextI18n is suppressed.
                textView.setText(formatFileSize + " " + DateFormat.format("yyyy/MM/dd HH:mm", videoItem.date));
                View view = holder.itemView;
                Context context2 = view.getContext();
                Objects.requireNonNull(context2, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                RequestManagerRetriever retriever = Glide.get(context2).requestManagerRetriever;
                Objects.requireNonNull(retriever);
                // Picks the request manager by the same rules as Glide.with(View). Off the main
                // thread, or with no activity behind the view, loads are bound to the application
                // lifetime.
                if (!Util.isOnBackgroundThread()) {
                    Objects.requireNonNull(view.getContext(), "Unable to obtain a request manager for a view without a Context");
                    Activity activity = RequestManagerRetriever.findActivity(view.getContext());
                    if (activity != null) {
                        if (activity instanceof FragmentActivity) {
                            FragmentActivity fragmentActivity = (FragmentActivity) activity;
                            retriever.tempViewToSupportFragment.clear();
                            // Maps fragment root views so the upward walk below can find the
                            // fragment that owns this row. Loads then pause and clear with that
                            // fragment.
                            RequestManagerRetriever.findAllSupportFragmentsWithViews(fragmentActivity.getSupportFragmentManager().getFragments(), retriever.tempViewToSupportFragment);
                            View findViewById = fragmentActivity.findViewById(android.R.id.content);
                            androidx.fragment.app.Fragment fragment = null;
                            // Walk up the view tree until a view owned by a fragment is found
                            while (!view.equals(findViewById) && (fragment = retriever.tempViewToSupportFragment.getOrDefault(view, null)) == null && (view.getParent() instanceof View)) {
                                view = (View) view.getParent();
                            }
                            // Cleared after every lookup so the shared map holds no views between
                            // binds.
                            retriever.tempViewToSupportFragment.clear();
                            if (fragment != null) {
                                Objects.requireNonNull(fragment.getContext(), "You cannot start a load on a fragment before it is attached or after it is destroyed");
                                if (Util.isOnBackgroundThread()) {
                                    requestManager = retriever.get(fragment.getContext().getApplicationContext());
                                } else {
                                    if (fragment.getActivity() != null) {
                                        retriever.frameWaiter.registerSelf(fragment.getActivity());
                                    }
                                    androidx.fragment.app.FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                                    Context context3 = fragment.getContext();
                                    // The last argument is true only when the fragment is hosted,
                                    // added, not hidden, and its view is attached to a window and
                                    // visible.
                                    requestManager = retriever.supportFragmentGet(context3, childFragmentManager, fragment, fragment.mHost != null && fragment.mAdded && !fragment.mHidden && (fragmentView = fragment.mView) != null && fragmentView.getWindowToken() != null && fragment.mView.getVisibility() == 0);
                                }
                            } else {
                                // When no owning fragment is found, loads follow the activity.
                                requestManager = retriever.get(fragmentActivity);
                            }
                        } else {
                            // Runs the same walk for platform fragments when the activity is not a
                            // FragmentActivity.
                            retriever.tempViewToFragment.clear();
                            retriever.findAllFragmentsWithViews(activity.getFragmentManager(), retriever.tempViewToFragment);
                            View findViewById2 = activity.findViewById(android.R.id.content);
                            Fragment fragment2 = null;
                            while (!view.equals(findViewById2) && (fragment2 = retriever.tempViewToFragment.getOrDefault(view, null)) == null && (view.getParent() instanceof View)) {
                                view = (View) view.getParent();
                            }
                            retriever.tempViewToFragment.clear();
                            if (fragment2 == null) {
                                requestManager = retriever.get(activity);
                            } else if (fragment2.getActivity() == null) {
                                // A platform fragment with no activity cannot own a load, so this
                                // fails at once.
                                throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
                            } else if (Util.isOnBackgroundThread()) {
                                requestManager = retriever.get(fragment2.getActivity().getApplicationContext());
                            } else {
                                if (fragment2.getActivity() != null) {
                                    retriever.frameWaiter.registerSelf(fragment2.getActivity());
                                }
                                FragmentManager childFragmentManager2 = fragment2.getChildFragmentManager();
                                requestManager = retriever.fragmentGet(fragment2.getActivity(), childFragmentManager2, fragment2, fragment2.isVisible());
                            }
                        }
                    } else {
                        requestManager = retriever.get(view.getContext().getApplicationContext());
                    }
                } else {
                    requestManager = retriever.get(view.getContext().getApplicationContext());
                }
                String valueOf2 = String.valueOf(videoItem.id);
                ContentResolver contentResolver = context.getContentResolver();
                Intrinsics.checkNotNullExpressionValue(contentResolver, "context.contentResolver");
                // The thumbnail is requested by the video's id as text and resolved through the
                // content resolver.
                RequestBuilder requestBuilder = requestManager.load(new VideoUriModel(valueOf2, contentResolver));
                View view3 = holder.itemView;
                ImageView imageView = (ImageView) view3.findViewById(R.id.cover);
                Objects.requireNonNull(requestBuilder);
                Util.assertMainThread();
                Objects.requireNonNull(imageView, "Argument must not be null");
                // Applies unless the builder already has options bit 2048 set or disallows
                // transformations. The ImageView scale type then picks a matching optional crop or
                // fit, and clone leaves the builder's own options unchanged.
                if (!BaseRequestOptions.isSet(requestBuilder.fields, 2048) && requestBuilder.isTransformationAllowed && imageView.getScaleType() != null) {
                    switch (imageView.getScaleType()) {
                        case CENTER_CROP:
                            requestOptions = ((BaseRequestOptions) requestBuilder).clone().optionalCenterCrop();
                            break;
                        case CENTER_INSIDE:
                        case FIT_XY:
                            requestOptions = ((BaseRequestOptions) requestBuilder).clone().optionalCenterInside();
                            break;
                        case FIT_CENTER:
                        case FIT_START:
                        case FIT_END:
                            requestOptions = ((BaseRequestOptions) requestBuilder).clone().optionalFitCenter();
                            break;
                        default:
                            requestOptions = requestBuilder;
                            break;
                    }
                } else {
                    requestOptions = requestBuilder;
                }
                GlideContext glideContext = requestBuilder.glideContext;
                Class transcodeClass = requestBuilder.transcodeClass;
                Objects.requireNonNull(glideContext.imageViewTargetFactory);
                // The target follows the transcode class: Bitmap first, then any Drawable subtype.
                // Anything else cannot be drawn into an ImageView and throws.
                if (Bitmap.class.equals(transcodeClass)) {
                    target = new BitmapImageViewTarget(imageView);
                } else if (Drawable.class.isAssignableFrom(transcodeClass)) {
                    target = new DrawableImageViewTarget(imageView);
                } else {
                    throw new IllegalArgumentException("Unhandled class: " + transcodeClass + ", try .as*(Class).transcode(ResourceTranscoder)");
                }
                // Result callbacks run on the main thread, where the ImageView may be touched.
                requestBuilder.into(target, null, requestOptions, Executors.MAIN_THREAD_EXECUTOR);
            }
        };
        ((RecyclerView) view.findViewById(R.id.recyclerView)).setAdapter(adapter);
        // Observed with the view lifecycle, so the observer goes away with the view and a
        // recreated view does not add a second one. It is registered after setAdapter so the first
        // emission already reaches the adapter.
        videoViewModel.playlist.observe(getViewLifecycleOwner(), new VideoListObserver(this, adapter));
        View view2 = this.mView;
        ((ImageView) (view2 == null ? null : view2.findViewById(R.id.close))).setOnClickListener(new ClickHandler(this, 0));
        View view3 = this.mView;
        ((ImageView) (view3 == null ? null : view3.findViewById(R.id.refresh))).setOnClickListener(new RefreshClickListener(this, videoViewModel));
        View view4 = this.mView;
        ((ImageView) (view4 != null ? view4.findViewById(R.id.addLocal) : null)).setOnClickListener(new ClickHandler(this, 1));
    }
}
