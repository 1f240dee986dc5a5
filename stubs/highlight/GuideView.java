// Stand-in for the highlight-guide library's overlay view (the library is not served): a dimmed
// layer with the step's targets cut out and its tips laid beside them; a tap, or back when
// intercepted, moves the guide on.
package highlight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public final class GuideView extends FrameLayout {
    private final Guide guide;
    private List<Highlight> highlights;
    private int maskColor;
    private boolean interceptBack;

    GuideView(Context context, Guide guide) {
        super(context);
        this.guide = guide;
        setWillNotDraw(false);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /** The colour of the dimmed layer. */
    @Override
    public void setBackgroundColor(int color) {
        maskColor = color;
        invalidate();
    }

    public void setInterceptBackPressed(boolean intercept) {
        interceptBack = intercept;
    }

    /** Cuts out each highlight's target and lays its tip beside it. */
    void show(List<Highlight> step) {
        highlights = step;
        removeAllViews();
        int[] origin = new int[2];
        getLocationInWindow(origin);
        for (Highlight highlight : step) {
            RectF target = targetBounds(highlight.targetId, origin);
            if (highlight.shape != null) {
                highlight.shape.updateBounds(target);
            }
            View tip = LayoutInflater.from(getContext()).inflate(highlight.tipLayout, this, false);
            tip.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = tipLeft(highlight, target, tip.getMeasuredWidth(), getWidth());
            params.topMargin = tipTop(highlight, target, tip.getMeasuredHeight());
            addView(tip, params);
        }
        requestFocus();
        invalidate();
    }

    private RectF targetBounds(int id, int[] origin) {
        View target = guide.activity.findViewById(id);
        if (target == null) {
            return new RectF(getWidth() / 2f, getHeight() / 2f, getWidth() / 2f, getHeight() / 2f);
        }
        int[] location = new int[2];
        target.getLocationInWindow(location);
        float left = location[0] - origin[0];
        float top = location[1] - origin[1];
        return new RectF(left, top, left + target.getWidth(), top + target.getHeight());
    }

    /** The tip's left edge by its horizontal constraint, kept inside the overlay. */
    static int tipLeft(Highlight highlight, RectF target, int tipWidth, int width) {
        float left = target.left;
        if (highlight.constraints.contains(Constraint.CENTER)) {
            left = target.centerX() - tipWidth / 2f;
        } else if (highlight.constraints.contains(Constraint.ALIGN_START)) {
            left = target.left + highlight.marginOffset.start;
        }
        return (int) Math.max(0, Math.min(left, width - tipWidth));
    }

    /** The tip's top edge: above the target for ABOVE, else below it. */
    static int tipTop(Highlight highlight, RectF target, int tipHeight) {
        if (highlight.constraints.contains(Constraint.ABOVE)) {
            return (int) (target.top - tipHeight - highlight.marginOffset.bottom);
        }
        return (int) (target.bottom + highlight.marginOffset.top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(maskColor);
        if (highlights != null) {
            for (Highlight highlight : highlights) {
                if (highlight.shape != null) {
                    highlight.shape.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    canvas.drawPath(highlight.shape.getPath(), highlight.shape.paint);
                }
            }
        }
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            guide.next();
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (interceptBack && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                guide.next();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
