// Stand-in for the POS printer SDK (com.pos.sdk.printer.models), written for this project from its
// callers (P5TicketPrint); not the vendor's code.
package com.pos.sdk.printer.models;

/** One element queued on the printer; text() is how it reads on the printed record. */
public abstract class PrintLine {
    public abstract String text();
}
