package com.talvatia.pay.device.constants;

/** How a ticket printer is reached: built into the device, the LANDI P5's built-in printer, Bluetooth or the network. */
public enum DeviceConnectType {
    IN_DEVICE,
    P5_DEVICE,
    BLE_DEVICE,
    NET_DEVICE
}
