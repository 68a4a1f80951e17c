/*
 * Runs the device manager singleton, as application start leaves it, against a local server and
 * local network printers. The tests check which ticket printers start picks, that tickets routed
 * by printer id reach the matching host as GBK-encoded bytes, and that setting hosts, the ticket
 * company and a USB printer takes effect. Each test logs in against a freshly started server.
 * Every printer made through printer() is recorded so tearDown can close it, and tearDown also
 * blanks three saved device keys, because the manager and its config outlive a single test.
 */
package com.talvatia.pay.saas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.talvatia.pay.device.SSDeviceManager;
import com.talvatia.pay.device.bean.ColumnLineBean;
import com.talvatia.pay.device.bean.NetTicketBean;
import com.talvatia.pay.device.bean.SimpleLineBean;
import com.talvatia.pay.device.bean.TicketPrintBean;
import com.talvatia.pay.device.constants.DeviceConnectType;
import com.talvatia.pay.device.ticket.company.NetworkTicketPrint;
import com.talvatia.pay.saas.config.SSAppConfig;
import com.talvatia.pay.saas.data.DataManager;
import com.talvatia.pay.saas.model.PrintDeviceModel;
import com.talvatia.pay.standin.NetPrinterStandIn;
import com.talvatia.pay.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/** The device layer as the app's start leaves it: printers picked at start, network printing, configuration. */
@RunWith(RobolectricTestRunner.class)
public class PrintersDeviceTest {
    /**
     * Started in setUp and stopped in tearDown; tests edit its state to shape what the app loads
     * from it.
     */
    private StandInServer server;
    /**
     * Every printer opened by printer(), so tearDown can close all of them even when an assertion
     * fails partway through.
     */
    private final List<NetPrinterStandIn> printers = new ArrayList<>();

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        PrintersBindTest.login();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Blanking these keys undoes the main host, connect type and company that init,
        // networkTicketPrintHost and setTicketCompany save, so the next test starts without them.
        for (String key : new String[]{"005001_net", "005001_connect", "005001_company"}) {
            SSAppConfig.getDeviceConfig().setDevice(key, "");
        }
        for (NetPrinterStandIn p : printers) {
            p.close();
        }
    }

    /**
     * Creates a printer and registers it for closing; the tests hand its host() to the manager.
     */
    private NetPrinterStandIn printer() throws Exception {
        NetPrinterStandIn p = new NetPrinterStandIn();
        printers.add(p);
        return p;
    }

    /**
     * Shared with PrintersP5Test: a title line plus one three-column row, and both the network and
     * the built-in printing paths are checked against this text.
     */
    static TicketPrintBean ticket(String title) {
        TicketPrintBean ticket = new TicketPrintBean(384);
        ticket.getLineList().add(new SimpleLineBean(title));
        ticket.getLineList().add(new ColumnLineBean(new String[]{"Beef noodles", "x2", "56.00"}, new int[]{0, 1, 2}));
        return ticket;
    }

    /**
     * Wraps a ticket under the key "order" for the printer whose id is printId; printTicket and
     * printNetTicket route the bean by that id.
     */
    static NetTicketBean netTicket(String printId, TicketPrintBean ticket) {
        NetTicketBean bean = new NetTicketBean(printId);
        bean.beans.put("order", ticket);
        return bean;
    }

    /**
     * Jobs arrive as raw bytes; decoding them as GBK lets the assertions match both the ASCII
     * lines and the Chinese line.
     */
    private static String text(byte[] job) {
        return new String(job, Charset.forName("GBK"));
    }

    @Test
    public void startPicksPrintersAndTheSavedMainHost() throws Exception {
        SSDeviceManager manager = SSDeviceManager.getInstance();
        // Before init is called here, start has already chosen printers: no in-device printer on a
        // plain device, the BLE printer under its connect type, and the main network printer
        // findable by its id.
        assertNull(manager.getInTicketAction());
        assertSame(manager.getBleTicketPrint(), manager.getTicketActions().get(DeviceConnectType.BLE_DEVICE));
        assertSame(manager.getNetworkTicketPrint(), manager.getNetworkTicketById(NetworkTicketPrint.MAIN_TICKET));

        // Saving a host and then calling init shows that init reads the saved main host; the
        // printers listen on loopback, hence the expected address.
        SSAppConfig.getDeviceConfig().setDevice("005001_net", printer().host());
        manager.init(RuntimeEnvironment.getApplication());
        assertEquals("127.0.0.1", manager.getNetworkTicketPrint().getHost());
    }

    @Test
    public void ticketForAShopPrinterReachesItsHost() throws Exception {
        NetPrinterStandIn kitchen = printer();
        synchronized (server.state()) {
            // Points the shop's kitchen printer at a local printer before the app loads the list,
            // so the loaded entry carries that host.
            server.state().find("printers", "UUID", "p-kitchen").addProperty("printIp", kitchen.host());
        }
        List<List<PrintDeviceModel>> loaded = new ArrayList<>();
        // loadBackPrinterList answers through a callback, so the result is collected into a list
        // and waited for.
        DataManager.getInstance().loadBackPrinterList(status -> loaded.add(status.obj));
        AppTestSupport.waitFor(() -> !loaded.isEmpty());
        SSDeviceManager.getInstance().loadNetTickets(loaded.get(0), false);
        // Loading the list registers a network printer for each entry; the kitchen printer must be
        // among those returned for type 3.
        assertTrue(SSDeviceManager.getInstance().getNetTicketActions(3).contains(SSDeviceManager.getInstance().getNetworkTicketById("p-kitchen")));

        TicketPrintBean ticket = ticket("Table 5");
        // A Chinese line checks the GBK encoding from ticket to printed bytes.
        ticket.getLineList().add(new SimpleLineBean("牛肉面 备注"));
        // printTicket picks the printer from the bean's id, so only the kitchen printer should
        // receive a job.
        SSDeviceManager.getInstance().printTicket(netTicket("p-kitchen", ticket));
        AppTestSupport.waitFor(() -> kitchen.jobs().size() == 1);
        String job = text(kitchen.jobs().get(0));
        // Each line of the job ends in a newline, and the job starts with a fixed control prefix.
        assertTrue(job.startsWith("\u001b@"));
        assertTrue(job.contains("Table 5\n"));
        assertTrue(job.contains("Beef noodles"));
        assertTrue(job.contains("牛肉面 备注\n"));
    }

    @Test
    public void configurePrinters() throws Exception {
        SSDeviceManager manager = SSDeviceManager.getInstance();
        NetPrinterStandIn main = printer();
        // Setting the main host saves both the host and the connect type "net", as the next two
        // assertions read back from config.
        manager.networkTicketPrintHost(main.host());
        manager.setTicketCompany("EPSON");
        assertEquals(main.host(), SSAppConfig.getDeviceConfig().getDevice("005001_net"));
        assertEquals("net", SSAppConfig.getDeviceConfig().getDevice("005001_connect"));
        manager.printNetTicket(netTicket(NetworkTicketPrint.MAIN_TICKET, ticket("Bill")));
        AppTestSupport.waitFor(() -> main.jobs().size() == 1);
        // Once a company is set, the job starts with a longer prefix than the plain one the
        // kitchen job has.
        assertTrue(text(main.jobs().get(0)).startsWith("\u001b@\u001c."));

        // A desk-bound printer with an empty IP is registered, but it has no host until
        // setNetTicketHost gives it one.
        PrintDeviceModel bar = new com.google.gson.Gson().fromJson("{\"UUID\":\"p-bar\",\"printIp\":\"\",\"isBindDesk\":true}", PrintDeviceModel.class);
        manager.loadNetTickets(List.of(bar), false);
        NetPrinterStandIn moved = printer();
        manager.setNetTicketHost("p-bar", moved.host());
        manager.printTicket(netTicket("p-bar", ticket("Bar order")));
        AppTestSupport.waitFor(() -> moved.jobs().size() == 1);
        assertTrue(text(moved.jobs().get(0)).contains("Bar order"));
        // The desk-bound bar printer is the only entry returned for type 2.
        assertEquals(List.of(manager.getNetworkTicketById("p-bar")), new ArrayList<>(manager.getNetTicketActions(2)));

        // A USB device with one printer-class interface, added to Robolectric's USB manager so
        // findUSBDeviceList can see it.
        UsbInterface printerPort = new UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2);
        UsbConfiguration config = new UsbConfiguration(1, "c", 0, 0);
        config.setInterfaces(new UsbInterface[]{printerPort});
        UsbDevice usb = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0416, 0x5011, 0, 0, 0, "maker", "printer", "1.0",
                new UsbConfiguration[]{config}, "sn", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "sn";
                    }
                });
        UsbManager usbManager = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        shadowOf(usbManager).addOrUpdateUsbDevice(usb, false);
        // The lookup returns the very device that was added, and the permission action string is
        // passed in for it.
        assertEquals(List.of(usb), manager.findUSBDeviceList("com.talvatia.pay.USB_PERMISSION"));
        // exit is called last, once nothing else in the test uses the manager.
        manager.exit();
    }
}
