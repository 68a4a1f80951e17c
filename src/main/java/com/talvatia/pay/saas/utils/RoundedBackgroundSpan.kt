/*
 * A text span that draws its characters as a badge instead of as plain text. getSize reserves the
 * width and draw paints the box and then the text. Each works on its own copy of the line's Paint
 * set to the span's text size, so the width reserved matches the width drawn.
 */
package com.talvatia.pay.saas.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * Draws its text as a badge: a rounded box in bgColor (outlined when strokeWidth > 0) with the
 * text in textColor and textSize (px), padded inside and followed by gapWidth of space.
 */
class RoundedBackgroundSpan(
    private val bgColor: Int,
    private val strokeWidth: Float,
    private val gapWidth: Float,
    private val paddingHoriz: Float,
    private val paddingVertical: Float,
    private val radius: Float,
    private val textColor: Int,
    private val textSize: Float
) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // The copy keeps the size change out of the paint that the rest of the line uses.
        val p = Paint(paint).apply { textSize = this@RoundedBackgroundSpan.textSize }
        // Example: text measuring 40px with paddingHoriz 8 and gapWidth 6 reserves 40 + 16 + 6 =
        // 62px, and toInt drops any fraction. fm is not changed, so the span leaves the line's
        // font metrics as they are.
        return (p.measureText(text, start, end) + paddingHoriz * 2 + gapWidth).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val p = Paint(paint).apply { textSize = this@RoundedBackgroundSpan.textSize }
        val width = p.measureText(text, start, end)
        val fm = p.fontMetrics
        // The box runs from the text's ascent to its descent around baseline y, grown by the
        // padding. gapWidth is left out, so it stays empty space after the badge.
        val rect = RectF(x, y + fm.ascent - paddingVertical, x + width + paddingHoriz * 2, y + fm.descent + paddingVertical)
        p.color = bgColor
        if (strokeWidth > 0) {
            p.style = Paint.Style.STROKE
            p.strokeWidth = strokeWidth
        }
        canvas.drawRoundRect(rect, radius, radius, p)
        // The style goes back to FILL before the text; otherwise an outlined badge would draw its
        // text as outlines too.
        p.style = Paint.Style.FILL
        p.color = textColor
        canvas.drawText(text, start, end, x + paddingHoriz, y.toFloat(), p)
    }
}
