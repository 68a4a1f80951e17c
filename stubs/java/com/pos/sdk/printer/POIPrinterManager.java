// Stand-in for the POS printer SDK (com.pos.sdk.printer.POIPrinterManager), written for this project
// from its callers (P5TicketPrint); not the vendor's code.
//
// The built-in printer of this host is a record in memory, the "paper". Lines added with
// addPrintLine wait in a queue; beginPrint prints the queue onto the paper and calls onStart then
// onFinish (or onError when the printer is not open or its state is not 0); cleanCache empties
// the queue. The paper is read with the static getPrintedLines(): one String per printed line, in
// order, where a text line reads as its text, a row of columns as the column texts joined by a tab,
// an image as "[bitmap WxH]", and each line fed by lineWrap as "". clearPrinted() empties it, and
// setPrinterState(int) sets what getPrinterState() reports (0 ready; e.g. a paper-out code), as the
// start or a test needs.
package com.pos.sdk.printer;

import android.content.Context;

import com.pos.sdk.printer.models.PrintLine;

import java.util.ArrayList;
import java.util.List;

public class POIPrinterManager {
    public interface IPrinterListener {
        void onStart();

        void onFinish();

        void onError(int code, String msg);
    }

    private static final List<String> paper = new ArrayList<>();
    private static int printerState;

    /** Every line printed so far, oldest first (a copy). */
    public static synchronized List<String> getPrintedLines() {
        return new ArrayList<>(paper);
    }

    public static synchronized void clearPrinted() {
        paper.clear();
    }

    /** Sets the state the printer reports: 0 is ready, anything else a fault. */
    public static synchronized void setPrinterState(int state) {
        printerState = state;
    }

    private final List<String> queue = new ArrayList<>();
    private boolean opened;
    private int beforeLength;

    public POIPrinterManager(Context context) {
    }

    public void open() {
        opened = true;
    }

    public void close() {
        opened = false;
    }

    public int getPrinterState() {
        synchronized (POIPrinterManager.class) {
            return printerState;
        }
    }

    public void setLineSpace(int space) {
    }

    public void addPrintLine(PrintLine line) {
        queue.add(line.text());
    }

    /** One row of columns, printed side by side. */
    public void addPrintLine(List<? extends PrintLine> columns) {
        StringBuilder row = new StringBuilder();
        for (PrintLine column : columns) {
            if (row.length() > 0) {
                row.append('\t');
            }
            row.append(column.text());
        }
        queue.add(row.toString());
    }

    /** Feeds the paper by count blank lines. */
    public void lineWrap(int count) {
        for (int i = 0; i < count; i++) {
            queue.add("");
        }
    }

    public void cleanCache() {
        queue.clear();
    }

    /** Lines on the paper before the last print job. */
    public int getBeforePrinterLength() {
        return beforeLength;
    }

    /** Lines on the paper now. */
    public int getPrinterLength() {
        synchronized (POIPrinterManager.class) {
            return paper.size();
        }
    }

    public void beginPrint(IPrinterListener listener) {
        int state = getPrinterState();
        if (!opened) {
            listener.onError(-1, "printer not open");
            return;
        }
        if (state != 0) {
            listener.onError(state, "printer state " + state);
            return;
        }
        listener.onStart();
        synchronized (POIPrinterManager.class) {
            beforeLength = paper.size();
            paper.addAll(queue);
        }
        listener.onFinish();
    }
}
