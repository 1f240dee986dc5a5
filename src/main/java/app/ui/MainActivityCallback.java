/*
 * One class serves as four listener types for MainActivity. Only onChanged reads mode; the other
 * callbacks behave the same whatever mode holds. A picked video goes to the view model as the last
 * played item, a new current video closes the list sheet, and a null or empty playlist shows the
 * home screen's loading state. Menu taps open the web screen or the picker, and the permission
 * result either starts loading or shows a toast.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

import com.permissionx.guolindev.callback.RequestCallback;

import java.util.List;

import app.model.VideoItem;
import app.util.UiUtils;
import xyz.peldanex.video.livewallpaper.R;
import xyz.peldanex.video.livewallpaper.ui.MainActivity;

/**
 * MainActivity's callbacks, chosen by mode: 0 the picked video, 1 the current video, 2 the
 * playlist, 3 the bottom bar's menu, 4 the storage permission result.
 */
public final class MainActivityCallback implements ActivityResultCallback<ActivityResult>, Observer<Object>,
        Toolbar.OnMenuItemClickListener, RequestCallback {
    public final MainActivity activity;
    public final int mode;

    public MainActivityCallback(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        // A cancelled pick, or a result with no intent or no URI, changes nothing.
        if (result.getResultCode() != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        VideoItem item = new VideoItem();
        // The URI string serves as both source and path, and the title is its last path segment,
        // which may be null.
        item.source = uri.toString();
        item.path = uri.toString();
        item.title = uri.getLastPathSegment();
        activity.getViewModel().recordLastPlayed(item);
    }

    @Override
    public void onChanged(Object value) {
        switch (this.mode) {
            case 1:
                // A new current video closes the list sheet, so the player shows it.
                VideoListSheet sheet = activity.listFragment;
                if (sheet != null && sheet.isAdded()) {
                    sheet.dismiss();
                }
                break;
            default:
                // Any mode other than 1 treats a null or empty list as still loading, and a
                // non-empty list leaves the loading state as it is.
                if (value == null || ((List<?>) value).isEmpty()) {
                    activity.homeFragment.showLoading(true);
                }
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Every item other than menu_more opens the video picker, and returning true marks the tap
        // as handled.
        if (item.getItemId() == R.id.menu_more) {
            activity.openWebActivity();
        } else {
            activity.pickVideo();
        }
        return true;
    }

    @Override
    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        // Both lists are unused; only the all-granted flag decides what happens.
        if (allGranted) {
            activity.getViewModel().initScope();
        } else {
            UiUtils.toast(activity, "Storage permissions are needed to list your videos");
        }
    }
}
