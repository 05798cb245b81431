// Stand-in for the chart library's (MPAndroidChart) line chart: keeps the data it is given, draws
// each data set as a plain line with the highlighted point and its marker, highlights an entry by
// its x (on a tap, the nearest one) and tells the selection listener.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import b.b.a.a.c.c
import b.b.a.a.c.e
import b.b.a.a.c.h
import b.b.a.a.c.i
import b.b.a.a.d.j
import b.b.a.a.f.c_2
import b.b.a.a.h.d_2

/**
 * Draws each data set only as straight segments between consecutive entries, plus the highlight
 * lines and marker; the real MPAndroidChart LineChart, a ViewGroup, also draws axes, grid, legend,
 * description, circles and values, which this stub never reads.
 */
class LineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val legend = e()
    private val xAxis = i()
    private val axisLeft = b.b.a.a.c.j()
    private val axisRight = b.b.a.a.c.j()
    val description = c()
    private var data: j? = null
    private var highlight: c_2? = null
    private var listener: d_2? = null
    private var marker: h? = null
    private var highlightPerTap = true
    private var dragEnabled = true
    private var doubleTapToZoom = true
    private var highlightPerDrag = true
    private var scaleEnabled = true
    private var pinchZoom = false
    private val offsets = FloatArray(4)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    fun getLegend() = legend
    fun getXAxis() = xAxis
    fun getAxisLeft() = axisLeft
    fun getAxisRight() = axisRight
    fun setDragEnabled(enabled: Boolean) { dragEnabled = enabled }
    fun setDoubleTapToZoomEnabled(enabled: Boolean) { doubleTapToZoom = enabled }
    fun setHighlightPerDragEnabled(enabled: Boolean) { highlightPerDrag = enabled }
    fun setHighlightPerTapEnabled(enabled: Boolean) { highlightPerTap = enabled }
    fun setScaleEnabled(enabled: Boolean) { scaleEnabled = enabled }
    fun setPinchZoom(enabled: Boolean) { pinchZoom = enabled }
    fun setMarker(marker: h?) { this.marker = marker }
    fun setOnChartValueSelectedListener(listener: d_2?) { this.listener = listener }

    /** Extra space left, top, right and bottom around the lines. */
    fun v(left: Float, top: Float, right: Float, bottom: Float) {
        offsets[0] = left; offsets[1] = top; offsets[2] = right; offsets[3] = bottom
    }

    fun setData(data: j?) {
        this.data = data
        highlight = null
        invalidate()
    }

    /** Highlights the entry at x of the given data set (none when it has no such entry). */
    fun n(x: Float, dataSetIndex: Int, callListener: Boolean) {
        val entry = data?.dataSets?.getOrNull(dataSetIndex)?.entries?.firstOrNull { it.g() == x }
        highlight = entry?.let { c_2(x, dataSetIndex) }
        if (callListener) {
            if (entry == null) listener?.b() else listener?.a(entry, highlight)
        }
        invalidate()
    }

    /** The data changed: draw it again. */
    fun u() = invalidate()

    private fun left() = paddingLeft + offsets[0]
    private fun right() = width - paddingRight - offsets[2]
    private fun top() = paddingTop + offsets[1]
    private fun bottom() = height - paddingBottom - offsets[3]

    private fun toPixelX(d: j, x: Float): Float {
        val min = d.xMin - xAxis.spaceMin
        val range = (d.xMax - min).takeIf { it > 0f } ?: 1f
        return left() + (x - min) / range * (right() - left())
    }

    private fun toPixelY(d: j, y: Float): Float {
        val range = (d.yMax - d.yMin).takeIf { it > 0f } ?: 1f
        return bottom() - (y - d.yMin) / range * (bottom() - top())
    }

    /**
     * Only a finger lift with tap highlighting on selects anything, and then the nearest entry of
     * the first data set; the drag, pinch and zoom flags are stored but no such gesture is
     * handled, unlike MPAndroidChart.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val d = data ?: return false
        if (event.action == MotionEvent.ACTION_UP && highlightPerTap) {
            val range = right() - left()
            val x = d.xMin - xAxis.spaceMin +
                (event.x - left()) / (if (range > 0f) range else 1f) * (d.xMax - d.xMin + xAxis.spaceMin)
            d.dataSets.firstOrNull()?.nearest(x)?.let { n(it.g(), 0, true) }
            performClick()
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val d = data ?: return
        d.dataSets.forEach { set ->
            paint.color = set.color
            paint.strokeWidth = set.lineWidth
            set.entries.zipWithNext { a, b ->
                canvas.drawLine(toPixelX(d, a.g()), toPixelY(d, a.c()), toPixelX(d, b.g()), toPixelY(d, b.c()), paint)
            }
        }
        val shown = highlight ?: return
        val set = d.dataSets.getOrNull(shown.dataSetIndex) ?: return
        val entry = set.entries.firstOrNull { it.g() == shown.x } ?: return
        val px = toPixelX(d, entry.g())
        val py = toPixelY(d, entry.c())
        paint.color = set.highlightColor
        paint.strokeWidth = set.highlightLineWidth
        canvas.drawLine(px, top(), px, bottom(), paint)
        if (set.drawHorizontalHighlight) canvas.drawLine(left(), py, right(), py, paint)
        marker?.let {
            it.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
            it.layout(0, 0, it.measuredWidth, it.measuredHeight)
            val offset = it.getOffset()
            canvas.save()
            canvas.translate(px + offset.x, py + offset.y)
            it.draw(canvas)
            canvas.restore()
        }
    }
}
