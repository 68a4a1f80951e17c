/*
 * Renders a TicketPrintBean onto an ARGB bitmap as a preview of the printed ticket. lineHeight
 * first gives each line's height, and the heights are summed to size the bitmap. Lines are then
 * drawn top to bottom, each baseline placed from the paint's ascent. Text, column, QR and bar code
 * lines go through drawAligned, which places a string by an alignment code of 0, 1 or 2. Separator
 * lines get their fill text from separator.
 */
package com.talvatia.pay.device.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import com.talvatia.pay.device.bean.AbstractLineBean
import com.talvatia.pay.device.bean.BarCodeBean
import com.talvatia.pay.device.bean.ColumnLineBean
import com.talvatia.pay.device.bean.QrcodeBean
import com.talvatia.pay.device.bean.SimpleLineBean
import com.talvatia.pay.device.bean.TicketImageBean
import com.talvatia.pay.device.bean.TicketPrintBean

/**
 * Draws a ticket as the printer would print it: 12-dot monospace characters on paper as wide as
 * the ticket's dots, every size times scale. QR and bar codes show their content as text.
 */
object NewPrintUtils {
    private var appContext: Context? = null

    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext
    }

    /**
     * boldAll draws every line emphasized; withBackground fills the paper white (else it stays
     * transparent). Null when the ticket has no lines.
     */
    @JvmStatic
    fun createCustomReceiptBitmap(bean: TicketPrintBean, boldAll: Boolean, scale: Float, withBackground: Boolean): Bitmap? {
        val lines = bean.lineList
        if (lines.isEmpty()) {
            return null
        }
        // Paper width in pixels; for example, a 384-dot ticket at scale 2 gives 768.
        val width = (bean.width * scale).toInt()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }
        // Heights are computed once and used both for the bitmap height and to advance top, so the
        // drawn lines fill the bitmap exactly.
        val heights = lines.map { lineHeight(it, scale) }
        // At least one pixel high, because createBitmap rejects a zero height.
        val bitmap = Bitmap.createBitmap(width, heights.sum().toInt().coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        if (withBackground) {
            canvas.drawColor(Color.WHITE)
        }
        var top = 0f
        lines.forEachIndexed { i, line ->
            paint.textSize = 12f * scale * line.textSize.magnification
            paint.typeface = Typeface.create(Typeface.MONOSPACE, if (boldAll || (line as? SimpleLineBean)?.textEmphasized == true) Typeface.BOLD else Typeface.NORMAL)
            // ascent is negative, so subtracting it sets the baseline below top by the font's
            // ascent and keeps glyph tops inside the line.
            val baseline = top - paint.fontMetrics.ascent
            when (line) {
                is SimpleLineBean -> {
                    val text = if (line.isSeparatorLine) separator(line, paint, width) else line.text.orEmpty()
                    drawAligned(canvas, text, line.align.`val`, 0f, width.toFloat(), baseline, paint)
                }
                is ColumnLineBean -> {
                    // Columns share the width evenly whatever their text; three columns on 384
                    // pixels get 128 each. A missing align entry falls back to 0, which is left.
                    val colWidth = width.toFloat() / line.texts.size
                    line.texts.forEachIndexed { c, text ->
                        drawAligned(canvas, text.orEmpty(), line.aligns.getOrElse(c) { 0 }, c * colWidth, colWidth, baseline, paint)
                    }
                }
                is QrcodeBean -> drawAligned(canvas, line.qrcoddeStr.orEmpty(), line.align.`val`, 0f, width.toFloat(), baseline, paint)
                is BarCodeBean -> drawAligned(canvas, line.content.orEmpty(), line.align.`val`, 0f, width.toFloat(), baseline, paint)
                is TicketImageBean -> line.image?.let { canvas.drawBitmap(it, null, RectF(0f, top, it.width * scale, top + it.height * scale), null) }
            }
            top += heights[i]
        }
        return bitmap
    }

    /**
     * Image lines take the scaled image height. Every other line takes 1.4 times its text size,
     * for example 12 × 1 × 1 × 1.4 = 16.8 pixels at scale 1 with magnification 1.
     */
    private fun lineHeight(line: AbstractLineBean, scale: Float): Float =
        if (line is TicketImageBean && line.image != null) line.image.height.toFloat() * scale
        else 12f * scale * line.textSize.magnification * 1.4f

    private fun separator(line: SimpleLineBean, paint: Paint, width: Int): String {
        val ch = line.text?.firstOrNull()?.toString() ?: "-"
        // Number of fill characters that fit across the width. The fill is the text's first
        // character, or "-" when the text is null or empty.
        val count = (width / paint.measureText(ch)).toInt()
        val title = line.separatorTitle
        if (title.isNullOrEmpty()) {
            return ch.repeat(count)
        }
        // Fill on each side of the title. With 32 fill characters fitting and a title as wide as 8
        // of them, side is 12, giving 12 + title + 12. It is held at 0 when the title is wider
        // than the paper.
        val side = ((count - paint.measureText(title) / paint.measureText(ch)) / 2).toInt().coerceAtLeast(0)
        return ch.repeat(side) + title + ch.repeat(side)
    }

    private fun drawAligned(canvas: Canvas, text: String, align: Int, left: Float, width: Float, baseline: Float, paint: Paint) {
        val textWidth = paint.measureText(text)
        // 1 centers and 2 right-aligns; any other value starts at left. Text wider than its box
        // gets an x left of the box and may be cut off.
        val x = when (align) {
            1 -> left + (width - textWidth) / 2
            2 -> left + width - textWidth
            else -> left
        }
        canvas.drawText(text, x, baseline, paint)
    }
}
