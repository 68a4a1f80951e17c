package com.talvatia.pay.device.ticket;

import com.elvishew.xlog.XLog;
import com.talvatia.pay.device.DeviceException;
import com.talvatia.pay.device.bean.TicketPrintBean;
import com.talvatia.pay.device.constants.DeviceConnectType;
import com.talvatia.pay.saas.config.model.TicketConfig;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A ticket printer. workPrint may return before the paper is out: the printer reports the end of
 * each job with notifyAction (0 done, 4 not ready, 6 state or print error), and {@link #print}
 * waits for that report.
 */
public abstract class AbstractTicketAction {
    public static final int CODE_DONE = 0;
    public static final int CODE_NOT_READY = 4;
    public static final int CODE_ERROR = 6;
    private static final long PRINT_TIMEOUT_SECONDS = 60;

    protected TicketConfig config;
    private volatile CountDownLatch jobEnd;
    private volatile int jobCode;

    public abstract boolean isCanTask();

    public abstract DeviceConnectType getDeviceConnectType();

    public abstract void open();

    public abstract void close();

    public abstract void workPrint(TicketPrintBean bean) throws DeviceException;

    public void setConfig(TicketConfig config) {
        this.config = config;
    }

    /** Prints one ticket and waits until the printer reports its end; returns the reported code. */
    public synchronized int print(TicketPrintBean bean) {
        CountDownLatch end = new CountDownLatch(1);
        jobCode = CODE_ERROR;
        jobEnd = end;
        try {
            workPrint(bean);
            if (!end.await(PRINT_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                XLog.w(getClass().getSimpleName() + " print timed out");
                return CODE_ERROR;
            }
        } catch (DeviceException e) {
            notifyAction(CODE_ERROR, e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return CODE_ERROR;
        } finally {
            jobEnd = null;
        }
        return jobCode;
    }

    protected void notifyOpen(boolean success, String msg) {
        XLog.i(getClass().getSimpleName() + " open " + success + ": " + msg);
    }

    protected void notifyAction(int code, String msg) {
        XLog.i(getClass().getSimpleName() + " action " + code + ": " + msg);
        CountDownLatch end = jobEnd;
        if (end != null) {
            jobCode = code;
            end.countDown();
        }
    }
}
