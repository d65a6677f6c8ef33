package com.syrezo.findme.feature.dashborad.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

/**
 * A ruler in real millimetres, drawn inside a [MyHorizontalScrollView]: one line per millimetre, a longer one and a
 * label per centimetre. Half a screen of margin on each side lets every mark reach the centre pointer, which reads
 * the value at [scrollOffset].
 */
class RulerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface RulerViewScaleChangeListener {
        /** [value] in centimetres. */
        fun onScaleChanged(value: Float)
    }

    /** Pixels between two millimetre lines. */
    val lineSpacing: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1f, resources.displayMetrics)

    /** Lines per labelled step (one centimetre). */
    val linesPerScale: Float = 10f

    /** Length of the ruler in millimetres. */
    private val maxLines = 300

    var scrollOffset: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var scaleChangeListener: RulerViewScaleChangeListener? = null

    private var scrollView: MyHorizontalScrollView? = null

    private val density = resources.displayMetrics.density
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY; strokeWidth = density }
    private val pointerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#039BE5"); strokeWidth = 2 * density }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textSize = 12 * resources.displayMetrics.scaledDensity
        textAlign = Paint.Align.CENTER
    }

    fun setHorizontalScrollView(view: MyHorizontalScrollView) {
        scrollView = view
    }

    /** Scrolls so the pointer stands at [value] centimetres. */
    fun setDefaultScaleValue(value: Float) {
        post { scrollView?.scrollTo((value * linesPerScale * lineSpacing).toInt(), 0) }
    }

    private fun margin(): Float = resources.displayMetrics.widthPixels / 2f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = (maxLines * lineSpacing + 2 * margin()).toInt()
        setMeasuredDimension(width, getDefaultSize(suggestedMinimumHeight, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val margin = margin()
        val h = height.toFloat()
        for (i in 0..maxLines) {
            val x = margin + i * lineSpacing
            val length = when {
                i % linesPerScale.toInt() == 0 -> h / 2
                i % 5 == 0 -> h / 3
                else -> h / 5
            }
            canvas.drawLine(x, 0f, x, length, linePaint)
            if (i % linesPerScale.toInt() == 0) {
                canvas.drawText((i / linesPerScale.toInt()).toString(), x, length + textPaint.textSize * 1.2f, textPaint)
            }
        }
        val pointer = scrollOffset + margin
        canvas.drawLine(pointer, 0f, pointer, h * 0.6f, pointerPaint)
    }
}
