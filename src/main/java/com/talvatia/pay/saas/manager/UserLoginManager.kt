package com.talvatia.pay.saas.manager

/** Logs users in against the server and keeps what the login gives. */
object UserLoginManager {
    /** The push channel's id of this device, sent with the login. */
    const val SAVE_PUSH_DEVICE_ID = "SAVE_PUSH_DEVICE_ID"
}
