package com.talvatia.pay.device.task;

import com.elvishew.xlog.XLog;
import com.talvatia.pay.device.bean.NetTicketBean;
import com.talvatia.pay.device.bean.TicketPrintBean;
import com.talvatia.pay.device.ticket.company.NetworkTicketPrint;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The queue of the network printers: a NetTicketBean goes to the printer registered under its
 * printId. Printers are served in parallel, but jobs for one host (two entries may name the same
 * printer) take turns.
 */
public class NetTicketTask {
    private final ExecutorService executor;
    private LinkedHashMap<String, NetworkTicketPrint> printers = new LinkedHashMap<>();
    private final Map<String, Object> hostLocks = new HashMap<>();

    /** @param threads how many printers may print at once */
    public NetTicketTask(int threads) {
        executor = Executors.newFixedThreadPool(threads);
    }

    public synchronized void setNetworkTicketPrintMaps(LinkedHashMap<String, NetworkTicketPrint> printers) {
        this.printers = printers;
        reloadHostList();
    }

    /** Rebuilds the per-host turns from the printers' current hosts. */
    public synchronized void reloadHostList() {
        Map<String, Object> locks = new HashMap<>();
        for (NetworkTicketPrint printer : printers.values()) {
            if (printer != null) {
                Object lock = hostLocks.get(printer.getHost());
                locks.put(printer.getHost(), lock != null ? lock : new Object());
            }
        }
        hostLocks.clear();
        hostLocks.putAll(locks);
    }

    private synchronized Object hostLock(NetworkTicketPrint printer) {
        Object lock = hostLocks.get(printer.getHost());
        if (lock == null) {
            lock = new Object();
            hostLocks.put(printer.getHost(), lock);
        }
        return lock;
    }

    public void execute(NetTicketBean ticket) {
        NetworkTicketPrint printer;
        synchronized (this) {
            printer = printers.get(ticket.printId);
        }
        if (printer == null) {
            XLog.w("NetTicketTask no printer " + ticket.printId);
            return;
        }
        executor.execute(() -> {
            synchronized (hostLock(printer)) {
                for (TicketPrintBean bean : ticket.beans.values()) {
                    printer.print(bean);
                }
            }
        });
    }

    public void execute(Collection<NetTicketBean> tickets) {
        for (NetTicketBean ticket : tickets) {
            execute(ticket);
        }
    }
}
