// Part of the backend stand-in server (test class path), written for this project; not the vendor's server.
package com.talvatia.pay.standin;

import com.google.gson.JsonObject;

/** One server call: params are the request's JSON object; the result becomes "data" (a {@link Paged} also sets "totalCount", a {@link Said} "msg"). */
@FunctionalInterface
public interface Handler {
    Object handle(JsonObject params, ServerState state) throws ApiError;
}
