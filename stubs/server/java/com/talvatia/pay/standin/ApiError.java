// Part of the backend stand-in server (test class path), written for this project; not the vendor's server.
package com.talvatia.pay.standin;

/** A call that fails: the server answers success false with this code and msg. */
public class ApiError extends Exception {
    private final String code;

    public ApiError(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public String code() {
        return code;
    }
}
