// Part of the backend stand-in server (test class path), written for this project; not the vendor's server.
package com.talvatia.pay.standin;

/** A result with the words of the answer's "msg" (what was done, which the app shows); data goes to "data". */
public record Said(String msg, Object data) {
}
