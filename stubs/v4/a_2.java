// Stand-in for the highlight-guide library's overlay view (the library is not served): a dimmed
// layer with the step's targets cut out and its tips laid beside them; a tap, or back when
// intercepted, moves the guide on.
package v4;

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

public final class a_2 extends FrameLayout {
    private final b_2 guide;
    private List<w4.b_2> highlights;
    private int maskColor;
    private boolean interceptBack;

    a_2(Context context, b_2 guide) {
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

    public void setInterceptBackPressed$highlight_pro_release(boolean intercept) {
        interceptBack = intercept;
    }

    /** Cuts out each highlight's target and lays its tip beside it. */
    void show(List<w4.b_2> step) {
        highlights = step;
        removeAllViews();
        int[] origin = new int[2];
        getLocationInWindow(origin);
        for (w4.b_2 highlight : step) {
            RectF target = targetBounds(highlight.a, origin);
            if (highlight.e != null) {
                highlight.e.updateBounds(target);
            }
            View tip = LayoutInflater.from(getContext()).inflate(highlight.c, this, false);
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
    static int tipLeft(w4.b_2 highlight, RectF target, int tipWidth, int width) {
        float left = target.left;
        if (highlight.h.contains(w4.a_2.c_2.a)) {
            left = target.centerX() - tipWidth / 2f;
        } else if (highlight.h.contains(w4.a_2.f_2.a)) {
            left = target.left + highlight.g.start;
        }
        return (int) Math.max(0, Math.min(left, width - tipWidth));
    }

    /** The tip's top edge: above the target for b_2, else below it. */
    static int tipTop(w4.b_2 highlight, RectF target, int tipHeight) {
        if (highlight.h.contains(w4.a_2.b_2.a)) {
            return (int) (target.top - tipHeight - highlight.g.bottom);
        }
        return (int) (target.bottom + highlight.g.top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(maskColor);
        if (highlights != null) {
            for (w4.b_2 highlight : highlights) {
                if (highlight.e != null) {
                    highlight.e.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    canvas.drawPath(highlight.e.getPath(), highlight.e.paint);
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
