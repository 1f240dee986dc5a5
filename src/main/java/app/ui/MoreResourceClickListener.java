/*
 * Forwards the tap to MainActivity; when the fragment is detached or hosted by another activity,
 * the instanceof check fails and the tap is ignored.
 */
package app.ui;

import android.view.View;

import xyz.peldanex.video.livewallpaper.ui.MainActivity;

/** The player's "more resources" button: opens the web screen. */
public final class MoreResourceClickListener implements View.OnClickListener {
    public final PlayerFragment fragment;

    public MoreResourceClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fragment.getActivity()).openWebActivity();
        }
    }
}
