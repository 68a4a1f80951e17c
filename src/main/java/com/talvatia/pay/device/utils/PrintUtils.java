/*
 * Renders plain text onto a white ARGB bitmap, one row per line of the text split on newlines. The
 * result is wrapped with its alignment in a TicketImageBean so the printer prints it as an image.
 */
package com.talvatia.pay.device.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.talvatia.pay.device.bean.TicketImageBean;
import com.talvatia.pay.device.constants.TicketAlign;

/** Drawing helpers for ticket printers. */
public class PrintUtils {
    /** Draws text (one line per "\n") black on white, width dots wide, placed by align. */
    public static TicketImageBean getTextBitmapBean(String text, float textSize, TicketAlign align, int width) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        String[] lines = (text == null ? "" : text).split("\n");
        // Each row is the font's full line spacing rounded up, so rows do not overlap. The bitmap
        // height is that spacing times the row count, and both sides are at least 1 pixel.
        int lineHeight = (int) Math.ceil(paint.getFontSpacing());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(lineHeight * lines.length, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < lines.length; i++) {
            float free = width - paint.measureText(lines[i]);
            // Right and center alignment use the leftover space. A line wider than width has
            // negative free space, which is clamped to 0 below so the line starts at the left
            // edge.
            float x = align == TicketAlign.RIGHT ? free : align == TicketAlign.CENTER ? free / 2 : 0;
            canvas.drawText(lines[i], Math.max(x, 0), lineHeight * i - paint.ascent(), paint);
        }
        return new TicketImageBean(bitmap, align);
    }
}
