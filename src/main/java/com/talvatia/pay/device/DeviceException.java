package com.talvatia.pay.device;

/** A device (printer) could not do what was asked. */
public class DeviceException extends Exception {
    public DeviceException(String message) {
        super(message);
    }
}
