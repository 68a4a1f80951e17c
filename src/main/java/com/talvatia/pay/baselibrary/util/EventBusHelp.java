/*
 * Wraps the default EventBus: posts events, optionally logging a tag first, and registers or
 * unregisters a subscriber only when its current state calls for it.
 */
package com.talvatia.pay.baselibrary.util;

import com.elvishew.xlog.XLog;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelp {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /** Posts the event; tag says who posts it (for the log). */
    public static void post(String tag, Object event) {
        XLog.d("EventBus post " + tag);
        EventBus.getDefault().post(event);
    }

    public static void register(Object subscriber) {
        // EventBus throws on a second registration of the same subscriber; this check turns a
        // repeated register into a no-op.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
