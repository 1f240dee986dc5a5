/*
 * Reports the outcome of one okdownload task that writes to a given file, through toasts shown on
 * the web activity. The finish message comes from progress once the offset reaches a positive
 * total, and from taskEnd when the cause is COMPLETED. connected and taskStart do nothing, and
 * retry only checks its cause for null.
 */
package app.ui;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import app.util.UiUtils;
import xyz.peldanex.video.livewallpaper.ui.WebActivity;

public final class DownloadProgressListener extends DownloadListener1 {
    public final WebActivity activity;
    /**
     * The file is used only to put its absolute path into the messages.
     */
    public final File file;

    @Override
    public void connected(DownloadTask downloadTask, int blockCount, long currentOffset, long totalLength) {
    }

    public DownloadProgressListener(WebActivity webActivity, File file) {
        this.activity = webActivity;
        this.file = file;
    }

    @Override
    public void taskStart(DownloadTask downloadTask, Listener1Assist.Listener1Model model) {
    }

    @Override
    public void progress(DownloadTask downloadTask, long currentOffset, long totalLength) {
        // With a reported total of zero or less, the end is unknown until taskEnd tells of it.
        if (totalLength > 0 && currentOffset >= totalLength) {
            // For a reported total of 1000 bytes, this shows once the offset reaches 1000.
            UiUtils.toast(this.activity, Intrinsics.stringPlus("download finish in ", this.file.getAbsolutePath()));
        }
    }

    @Override
    public void taskEnd(DownloadTask downloadTask, EndCause endCause, Exception exc, Listener1Assist.Listener1Model model) {
        Intrinsics.checkNotNullParameter(endCause, "cause");
        WebActivity webActivity = this.activity;
        // Only a completed task has the whole file; an error or a cancel is told with its cause.
        if (endCause != EndCause.COMPLETED) {
            // The exception can be null, so its trace is printed only when one is passed.
            if (exc != null) {
                exc.printStackTrace();
            }
            UiUtils.toast(webActivity, Intrinsics.stringPlus("download failed: ", endCause));
            return;
        }
        UiUtils.toast(webActivity, Intrinsics.stringPlus("download finish in ", this.file.getAbsolutePath()));
    }

    @Override
    public void retry(DownloadTask downloadTask, ResumeFailedCause resumeFailedCause) {
        // The null check throws on a null cause; otherwise a retry shows nothing to the user.
        Intrinsics.checkNotNullParameter(resumeFailedCause, "cause");
    }
}
