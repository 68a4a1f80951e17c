// Part of the backend stand-in server (test class path), written for this project; not the vendor's server.
package com.talvatia.pay.standin;

/** Server calls of this area; filled as the area's jobs are built. */
final class PrinterCalls {
    private PrinterCalls() {
    }

    static void register(StandInServer s) {
    }
}
