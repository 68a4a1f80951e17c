package com.talvatia.pay.device.task;

import com.elvishew.xlog.XLog;
import com.talvatia.pay.baselibrary.Messaage.MessageType;
import com.talvatia.pay.baselibrary.util.EventBusHelp;
import com.talvatia.pay.device.bean.TicketPrintBean;
import com.talvatia.pay.device.constants.DeviceConnectType;
import com.talvatia.pay.device.ticket.AbstractTicketAction;
import com.talvatia.pay.saas.message.ModelMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The queue of the device's own printers (built-in and Bluetooth): each ticket goes to every
 * printer that can print now, one job at a time per printer. A ticket that a printer fails is
 * posted as ModelMessage(NO_PAPER, ticket), so the screen can offer to print it again.
 */
public class TicketTask {
    private final ThreadPoolExecutor executor;
    private LinkedHashMap<DeviceConnectType, AbstractTicketAction> actions = new LinkedHashMap<>();

    /** @param threads how many tickets may be on their way at once */
    public TicketTask(int threads) {
        executor = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        executor.allowCoreThreadTimeOut(true);
    }

    public void setActions(LinkedHashMap<DeviceConnectType, AbstractTicketAction> actions) {
        synchronized (this) {
            this.actions = actions;
        }
    }

    public void execute(TicketPrintBean bean) {
        executor.execute(() -> {
            List<AbstractTicketAction> printers;
            synchronized (this) {
                printers = new ArrayList<>(actions.values());
            }
            for (AbstractTicketAction action : printers) {
                if (!action.isCanTask()) {
                    continue;
                }
                if (action.print(bean) != AbstractTicketAction.CODE_DONE) {
                    XLog.w("TicketTask " + action.getDeviceConnectType() + " failed");
                    EventBusHelp.post(new ModelMessage<>(MessageType.NO_PAPER, bean));
                }
            }
        });
    }

    /** Drops the tickets still waiting; a ticket being printed ends normally. */
    public void clearTasks() {
        executor.getQueue().clear();
    }
}
