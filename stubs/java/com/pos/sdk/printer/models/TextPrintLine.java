// Stand-in for the POS printer SDK (com.pos.sdk.printer.models.TextPrintLine), written for this
// project from its callers (P5TicketPrint); not the vendor's code.
package com.pos.sdk.printer.models;

/** Text printed with an alignment (0 left, 1 center, 2 right), a size and, optionally, bold. */
public class TextPrintLine extends PrintLine {
    private final String content;

    public TextPrintLine(String content, int position, int size, boolean bold) {
        this.content = content;
    }

    public TextPrintLine(String content, int position, int size) {
        this(content, position, size, false);
    }

    @Override
    public String text() {
        return content == null ? "" : content;
    }
}
