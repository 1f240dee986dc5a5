/*
 * Shows the playlist in a bottom sheet of fixed height. onCreateView inflates the layout.
 * onViewCreated then builds an adapter over the videos list, observes the playlist through
 * VideoListObserver and binds the close, refresh and add-local icons. onStart sizes the sheet and
 * posts a second expand step. The adapter reads only the videos list, so the data a user sees
 * changes only when that list changes and a notify call follows. Row taps go to
 * VideoItemClickListener, which records the tapped video in the same view model.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.actions.RefreshClickListener;
import app.model.VideoItem;
import app.glide.VideoFrame;
import app.player.VideoViewModel;
import kotlin.jvm.internal.Intrinsics;
import xyz.peldanex.video.livewallpaper.R;

/**
 * Bottom sheet listing the playlist of the activity-scoped VideoViewModel. Each row shows the
 * title, the size and date, and a thumbnail.
 */
public final class VideoListSheet extends BottomSheetDialogFragment {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Backing list of the adapter, filled by VideoListObserver and read by position in binding and
     * in row taps. Like any RecyclerView data, it must change on the main thread together with a
     * notify call.
     */
    public final List<VideoItem> videos = new ArrayList();

    /**
     * Holds no state of its own; each bind looks up its views with findViewById on itemView.
     */
    public static final class VideoViewHolder extends RecyclerView.ViewHolder {
        public VideoViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The height is set only when the dialog is a BottomSheetDialog and its
        // design_bottom_sheet container is found.
        Dialog dialog = this.getDialog();
        ViewGroup.LayoutParams layoutParams = null;
        AppCompatDialog appCompatDialog = dialog instanceof BottomSheetDialog ? (BottomSheetDialog) dialog : null;
        if (appCompatDialog != null) {
            View sheetView = appCompatDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
            layoutParams = sheetView == null ? null : sheetView.getLayoutParams();
            if (layoutParams != null) {
                // 600 dp becomes pixels through the system display density: at density 2.75, 600 ×
                // 2.75 = 1650 px.
                Number number = 600;
                Intrinsics.checkNotNullParameter(number, "<this>");
                layoutParams.height = (int) (number.floatValue() * Resources.getSystem().getDisplayMetrics().density);
            }
        }
        View view = this.getView();
        // The view is present here because onCreateView always returns one; checkNotNull throws if
        // it is missing.
        Intrinsics.checkNotNull(view);
        // Posting runs the expand step after the current layout pass, once the new height has
        // taken effect. ExpandSheetRunnable gets argument 1 here and 0 from onViewCreated.
        view.post(new ExpandSheetRunnable(view, 1));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return layoutInflater.inflate(R.layout.f_video_list, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        view.post(new ExpandSheetRunnable(view, 0));
        FragmentActivity requireActivity = requireActivity();
        // Scoping the view model to the activity lets the sheet share one playlist with the player
        // fragment and the click listeners.
        ViewModel viewModel = new ViewModelProvider(requireActivity).get(VideoViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(requireActivity()).get(VideoViewModel::class.java)");
        VideoViewModel videoViewModel = (VideoViewModel) viewModel;
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                // The count reads the list directly, so it is right only if a notify call follows
                // each change.
                return VideoListSheet.this.videos.size();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video, viewGroup, false);
                VideoViewHolder videoViewHolder = new VideoViewHolder(inflate);
                // One listener is made per holder, not per bind; it finds the position at tap
                // time, so recycling needs no rebinding of listeners.
                videoViewHolder.itemView.setOnClickListener(new VideoItemClickListener(VideoListSheet.this, videoViewHolder, videoViewModel));
                return videoViewHolder;
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                RequestManager requestManager;
                Intrinsics.checkNotNullParameter(holder, "holder");
                VideoItem videoItem = VideoListSheet.this.videos.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(videoItem.title);
                Context context = holder.itemView.getContext();
                TextView textView = (TextView) holder.itemView.findViewById(R.id.tv_info);
                // formatFileSize renders the byte count with a unit suffix such as kB or MB,
                // formatted for the context's locale.
                String formatFileSize = Formatter.formatFileSize(context, videoItem.size);
                // The pattern gives year/month/day and a 24-hour time, placed after the size with
                // one space.
                textView.setText(formatFileSize + " " + DateFormat.format("yyyy/MM/dd HH:mm", videoItem.dateTaken));
                View view = holder.itemView;
                Context context2 = view.getContext();
                Objects.requireNonNull(context2, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                // Glide.with(view) ties the request to the lifecycle of the view's host, so loads
                // pause when that host stops.
                requestManager = Glide.with(view);
                String valueOf2 = String.valueOf(videoItem.id);
                ContentResolver contentResolver = context.getContentResolver();
                Intrinsics.checkNotNullExpressionValue(contentResolver, "context.contentResolver");
                // The request model is a VideoFrame built from the item's id as a string and the
                // row's content resolver.
                RequestBuilder requestBuilder = requestManager.load(new VideoFrame(valueOf2, contentResolver));
                View view3 = holder.itemView;
                // into cancels any earlier request on the same ImageView, so a recycled row does
                // not show a stale thumbnail.
                ImageView imageView = (ImageView) view3.findViewById(R.id.cover);
                // The target follows the transcode class: Bitmap first, then any Drawable subtype.
                // Anything else cannot be drawn into an ImageView and throws.
                // Result callbacks run on the main thread, where the ImageView may be touched.
                requestBuilder.into(imageView);
            }
        };
        ((RecyclerView) view.findViewById(R.id.recyclerView)).setAdapter(adapter);
        // Observing with the view's lifecycle owner ends updates when the sheet's view is
        // destroyed and avoids a duplicate observer when the view is created again.
        videoViewModel.playlist.observe(getViewLifecycleOwner(), new VideoListObserver(this, adapter));
        // The icons are bound after the adapter and the observer. Close gets key 0 and only
        // dismisses; add-local gets key 1 and also opens the web activity.
        View view2 = this.getView();
        ((ImageView) (view2 == null ? null : view2.findViewById(R.id.close))).setOnClickListener(new ClickHandler(this, 0));
        View view3 = this.getView();
        ((ImageView) (view3 == null ? null : view3.findViewById(R.id.refresh))).setOnClickListener(new RefreshClickListener(this, videoViewModel));
        View view4 = this.getView();
        ((ImageView) (view4 != null ? view4.findViewById(R.id.addLocal) : null)).setOnClickListener(new ClickHandler(this, 1));
    }
}
