/*
 * Prints order tickets from the detail screen on a POS printer whose SDK class, POIPrinterManager,
 * records every printed line for the tests to read. It reuses OrderDetailTest's static helpers to
 * log the shop owner in, open an order from the home list, tap with the clock moved past the
 * double-tap guard, and confirm. Printing completes after the tap returns, so each check first
 * waits for enough lines to arrive. The record is cleared between prints, so later indexes count
 * from the start of the new ticket.
 */
package com.talvatia.pay.saas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pos.sdk.printer.POIPrinterManager;
import com.talvatia.pay.saas.activity.OrderDetailActivity;
import com.talvatia.pay.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The order detail's prints on a POS whose built-in printer the POS SDK drives (a LANDI P5). */
@RunWith(RobolectricTestRunner.class)
@Config(application = PrintersP5Test.P5Application.class, instrumentedPackages = "com.pos.sdk")
public class OrderDetailPrintTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        OrderDetailTest.loginShopOwner();
        // Empties the printed-lines record and resets the printer state before each test, so no
        // test reads another's output.
        POIPrinterManager.clearPrinted();
        POIPrinterManager.setPrinterState(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void checkoutTicketAndInvoiceCodePrintOnTheDevice() {
        OrderDetailActivity detail = OrderDetailTest.openFromList(202406010001L);
        assertEquals(View.VISIBLE, detail.binding.printOrderTv.getVisibility());
        OrderDetailTest.tap(detail.binding.printOrderTv);
        // Waits for at least eight lines; the shop name and title come first, and the dish and
        // total rows separate their columns with tabs.
        AppTestSupport.waitFor(() -> POIPrinterManager.getPrintedLines().size() >= 8);
        List<String> printed = POIPrinterManager.getPrintedLines();
        assertEquals("Demo Bistro", printed.get(0));
        assertEquals("Checkout ticket", printed.get(1));
        assertTrue(printed.contains("Beef noodles\tx1\t22.40"));
        assertTrue(printed.contains("Received\t\t25.40"));

        POIPrinterManager.clearPrinted();
        OrderDetailTest.tap(detail.delegate.getBtnBinding().orderInvoiceBtn);
        AppTestSupport.waitFor(() -> POIPrinterManager.getPrintedLines().size() >= 6);
        assertEquals("Invoice", POIPrinterManager.getPrintedLines().get(1));
        // The invoice code is printed as an image, recorded as a line at index 5 that starts with
        // [bitmap.
        assertTrue(POIPrinterManager.getPrintedLines().get(5).startsWith("[bitmap"));
    }

    @Test
    public void aTableOrdersTicketCarriesItsNumberAndItsServiceCharge() {
        OrderDetailActivity detail = OrderDetailTest.openFromList(5002L);
        OrderDetailTest.tap(detail.binding.printOrderTv);
        AppTestSupport.waitFor(() -> POIPrinterManager.getPrintedLines().contains("Received\t\t19.80"));
        assertEquals("Order No.: 5002", POIPrinterManager.getPrintedLines().get(2));
        // It adds up: 18.00 less no discount, and the 10% service charge it was paid with.
        assertTrue(POIPrinterManager.getPrintedLines().contains("Service charge\t\t1.80"));

        // Refunded, the service charge goes back with the dish: the refund ticket's rows add up to what was refunded.
        OrderDetailTest.tap(detail.delegate.getBtnBinding().orderRefundTv);
        // Confirms the refund and waits for the server's toast; the refund time row showing marks
        // the finished reload.
        OrderDetailTest.confirmAndWait();
        AppTestSupport.waitFor(() -> detail.binding.refundTimeTv.getVisibility() == View.VISIBLE);
        POIPrinterManager.clearPrinted();
        OrderDetailTest.tap(detail.binding.printOrderTv);
        // After the refund, the same button prints the refund ticket with negated rows: -18.00
        // plus -1.80 makes the 19.80 refunded.
        AppTestSupport.waitFor(() -> POIPrinterManager.getPrintedLines().contains("Refunded\t\t19.80"));
        assertTrue(POIPrinterManager.getPrintedLines().contains("Fried rice\tx1\t-18.00"));
        assertTrue(POIPrinterManager.getPrintedLines().contains("Service charge\t\t-1.80"));
    }
}
