package com.talvatia.pay.saas.http;

/** Paths of the server calls, relative to the server's base URL. */
public class HttpUri {
    /** Asked of a cashier on the local network to see that it answers. */
    public static final String OFFLINE_TEST_STATE = "offline/testState";
}
