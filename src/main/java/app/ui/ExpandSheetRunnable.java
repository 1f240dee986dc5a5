/*
 * Treats the direct parent of view as the sheet and sets its BottomSheetBehavior to expanded. It
 * returns quietly while view has no parent view, whether that parent is not there yet or has
 * already been removed.
 */
package app.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Expands the bottom sheet that holds view. Mode 0 runs after the view is created, mode 1 after
 * onStart has set the sheet's height, so the sheet is laid out again first.
 */
public final class ExpandSheetRunnable implements Runnable {
    public final View view;
    public final int mode;

    public ExpandSheetRunnable(View view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (!(view.getParent() instanceof View)) {
            return;
        }
        View sheet = (View) view.getParent();
        if (mode == 1) {
            // Any mode other than 1 skips this step and expands with the current layout.
            sheet.requestLayout();
        }
        BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
