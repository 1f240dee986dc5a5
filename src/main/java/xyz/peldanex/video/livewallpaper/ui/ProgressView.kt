/*
 * Draws a bar from the left edge, full height, whose width is the view's width times progress;
 * setting progress clamps it and requests a redraw.
 */
package xyz.peldanex.video.livewallpaper.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import app.util.Diagnostics

class ProgressView : View {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isAntiAlias = false
    }

    var color: Int? = null

    /**
     * Clamped to 0..1, so 1.5 becomes 1 and fills the width, while -0.2 becomes 0 and draws
     * nothing.
     */
    var progress: Float = 0F
        set(value) {
            field = if (value > 1F) {
                1F
            } else if (value < 0F) {
                0F
            } else {
                value
            }
            invalidate()
        }

    constructor(context: Context, attr: AttributeSet?) : super(context, attr, 0)

    override fun onDraw(canvas: Canvas) {
        // Explicit color first, then the background color, else translucent white
        paint.color = (color ?: if (background is ColorDrawable) {
            (background as ColorDrawable).color
        } else {
            0x11FFFFFF
        })
        Diagnostics.print("progres：", progress)
        // With width 200 and progress 0.25, the rect spans x 0 to 50.
        canvas.drawRect(0F, 0F, width * progress, height.toFloat(), paint)
    }
}
