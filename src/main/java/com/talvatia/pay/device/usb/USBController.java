/*
 * Lists the attached USB devices that have a printer interface. For each one the app cannot use
 * yet, it asks the system for permission, and the answer comes back as a broadcast of the caller's
 * action. One shared instance holds a single permission receiver. That receiver is registered when
 * a permission is first requested and stays registered until unbindUSBReceiver removes it. The
 * receiver only logs the device and whether access was granted. The returned list does not wait
 * for those answers, so it can include printers that still lack permission.
 */
package com.talvatia.pay.device.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.elvishew.xlog.XLog;
import com.talvatia.pay.saas.CustomApplicaiton;

import java.util.ArrayList;
import java.util.List;

/**
 * The USB printers attached to the device. Finding them asks the user's permission, by a broadcast
 * of the given action, for each printer the app may not use yet; the receiver of the answers stays
 * registered until unbindUSBReceiver.
 */
public class USBController {
    private static USBController instance;
    private BroadcastReceiver permissionReceiver;
    private Context receiverContext;

    /**
     * Created on first use; synchronized so concurrent callers share one instance.
     */
    public static synchronized USBController getInstance() {
        if (instance == null) {
            instance = new USBController();
        }
        return instance;
    }

    /**
     * Synchronized with unbindUSBReceiver, so registering and clearing the receiver field cannot
     * interleave.
     */
    public synchronized List<UsbDevice> findAllUsbPrinter(String permissionAction) {
        Context context = CustomApplicaiton.applicaiton;
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        List<UsbDevice> printers = new ArrayList<>();
        if (manager == null) {
            return printers;
        }
        for (UsbDevice device : manager.getDeviceList().values()) {
            if (!isPrinter(device)) {
                continue;
            }
            printers.add(device);
            if (!manager.hasPermission(device)) {
                // Registered only on the first request that needs one; later calls reuse it, so
                // its filter keeps the action passed that first time.
                if (permissionReceiver == null) {
                    permissionReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context c, Intent intent) {
                            UsbDevice d = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                            XLog.i("USBController permission " + (d == null ? "" : d.getDeviceName()) + " "
                                    + intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false));
                        }
                    };
                    // Kept so that unbindUSBReceiver unregisters from the same context the
                    // receiver was registered on.
                    receiverContext = context;
                    context.registerReceiver(permissionReceiver, new IntentFilter(permissionAction), Context.RECEIVER_NOT_EXPORTED);
                }
                // The explicit package limits the broadcast to this app, which matches the
                // RECEIVER_NOT_EXPORTED registration. FLAG_MUTABLE lets the system add the device
                // and granted extras that the receiver reads.
                Intent answer = new Intent(permissionAction).setPackage(context.getPackageName());
                manager.requestPermission(device, PendingIntent.getBroadcast(context, 0, answer, PendingIntent.FLAG_MUTABLE));
            }
        }
        return printers;
    }

    /**
     * True when any interface has the USB printer class, so a composite device with a printer
     * interface among others counts.
     */
    private static boolean isPrinter(UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing when no receiver is registered. Clearing the field lets the next
     * findAllUsbPrinter register a fresh one.
     */
    public synchronized void unbindUSBReceiver() {
        if (permissionReceiver != null) {
            receiverContext.unregisterReceiver(permissionReceiver);
            permissionReceiver = null;
        }
    }
}
