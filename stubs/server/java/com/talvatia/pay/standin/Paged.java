// Part of the backend stand-in server (test class path), written for this project; not the vendor's server.
package com.talvatia.pay.standin;

/** A page of a list: items go to "data", totalCount (size of the whole list) to the envelope's "totalCount". */
public record Paged(Object items, long totalCount) {
}
