// Stand-in for the POS printer SDK (com.pos.sdk.printer.models.BitmapPrintLine), written for this
// project from its callers (P5TicketPrint); not the vendor's code.
package com.pos.sdk.printer.models;

import android.graphics.Bitmap;

/** An image printed with an alignment (0 left, 1 center, 2 right). */
public class BitmapPrintLine extends PrintLine {
    private final int width;
    private final int height;

    public BitmapPrintLine(Bitmap bitmap, int position) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }

    /** Reads "[bitmap WxH]" on the printed record. */
    @Override
    public String text() {
        return "[bitmap " + width + "x" + height + "]";
    }
}
