/*
 * Starts the app as a device whose reported maker and model make start choose the built-in
 * printer. The tests then check that tickets go through the POS SDK printer manager and not the
 * network. Before each test the printed lines are cleared, the printer state is reset to 0 and the
 * test registers on the event bus, so printer messages posted by the device layer land in
 * messages. tearDown unregisters and resets the state again, so a fault state set by one test does
 * not reach another.
 */
package com.talvatia.pay.saas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.pos.sdk.printer.POIPrinterManager;
import com.talvatia.pay.baselibrary.Messaage.MessageType;
import com.talvatia.pay.baselibrary.util.EventBusHelp;
import com.talvatia.pay.device.SSDeviceManager;
import com.talvatia.pay.device.bean.BarCodeBean;
import com.talvatia.pay.device.bean.QrcodeBean;
import com.talvatia.pay.device.bean.SimpleLineBean;
import com.talvatia.pay.device.bean.TicketPrintBean;
import com.talvatia.pay.device.ticket.company.NetworkTicketPrint;
import com.talvatia.pay.device.ticket.company.P5TicketPrint;
import com.talvatia.pay.saas.message.ModelMessage;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.List;

/**
 * The app started on a LANDI P5 POS: its built-in printer is driven through the POS SDK. Runs in a
 * sandbox of its own (instrumentedPackages differs), as the device's maker is read once per sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PrintersP5Test.P5Application.class, instrumentedPackages = "com.pos.sdk")
public class PrintersP5Test {
    /** The app's start on a device that reports itself as a LANDI P5. */
    public static class P5Application extends CustomApplicaiton {
        @Override
        public void onCreate() {
            // Maker and model are set before super.onCreate, because start reads them when it
            // picks the in-device printer.
            ShadowBuild.setManufacturer("LANDI");
            ShadowBuild.setModel("P5");
            super.onCreate();
        }
    }

    /**
     * Filled on the event bus's delivery thread and read on the test thread, so both sides lock
     * the list.
     */
    private final List<ModelMessage<?>> messages = new ArrayList<>();

    @Subscribe
    public void onMessage(ModelMessage<?> message) {
        synchronized (messages) {
            messages.add(message);
        }
    }

    @Before
    public void setUp() {
        // POIPrinterManager is driven through static calls, so lines and state left by an earlier
        // test would otherwise still be there.
        POIPrinterManager.clearPrinted();
        POIPrinterManager.setPrinterState(0);
        EventBusHelp.register(this);
    }

    @After
    public void tearDown() {
        EventBusHelp.unregister(this);
        POIPrinterManager.setPrinterState(0);
    }

    @Test
    public void mainTicketPrintsOnTheBuiltInPrinter() {
        // Start chose the P5 printer as the in-device ticket action because of the maker and model
        // set in P5Application.
        assertTrue(SSDeviceManager.getInstance().getInTicketAction() instanceof P5TicketPrint);
        TicketPrintBean ticket = PrintersDeviceTest.ticket("Table 5");
        SimpleLineBean separator = new SimpleLineBean("-");
        // A separator line with a title; the printer renders it as a row of dashes around the
        // title.
        separator.isSeparatorLine = true;
        separator.separatorTitle = "Total";
        ticket.getLineList().add(separator);
        ticket.getLineList().add(new QrcodeBean("https://example.invalid/pay/5"));
        ticket.getLineList().add(new BarCodeBean("20240501"));
        SSDeviceManager.getInstance().printTicket(PrintersDeviceTest.netTicket(NetworkTicketPrint.MAIN_TICKET, ticket));

        // Printing runs asynchronously, so the test waits for output before reading the lines.
        AppTestSupport.waitFor(() -> !POIPrinterManager.getPrintedLines().isEmpty());
        List<String> printed = POIPrinterManager.getPrintedLines();
        assertEquals("Table 5", printed.get(0));
        // Column cells come out joined by tabs.
        assertEquals("Beef noodles\tx2\t56.00", printed.get(1));
        assertEquals("——————Total———————", printed.get(2));
        // QR and barcode lines are printed as bitmaps and recorded by size: 300 by 300 for the QR
        // code and 400 by 80 for the barcode.
        assertEquals("[bitmap 300x300]", printed.get(3));
        assertEquals("[bitmap 400x80]", printed.get(4));
    }

    @Test
    public void printerFaultAsksToPrintAgain() {
        // With the printer state set to 3, the device layer posts a NO_PAPER message instead of
        // printing.
        POIPrinterManager.setPrinterState(3);
        TicketPrintBean ticket = PrintersDeviceTest.ticket("Table 6");
        SSDeviceManager.getInstance().printNetTicket(ticket);
        AppTestSupport.waitFor(() -> {
            synchronized (messages) {
                return !messages.isEmpty();
            }
        });
        assertEquals(MessageType.NO_PAPER, messages.get(0).what);
        // The message carries the same ticket object, so the ticket can be printed again.
        assertSame(ticket, messages.get(0).model);
        // Nothing was recorded as printed while the fault state held.
        assertTrue(POIPrinterManager.getPrintedLines().isEmpty());
    }
}
