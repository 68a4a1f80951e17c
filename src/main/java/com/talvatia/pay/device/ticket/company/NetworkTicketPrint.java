/*
 * Turns a ticket's lines into one ESC/POS byte stream and sends it over a fresh TCP connection to
 * the printer's host and port. workPrint checks the host, builds the bytes with toEscPos,
 * connects, writes and closes, then reports CODE_DONE through notifyAction so the waiting print
 * call in AbstractTicketAction can return; a connection or write failure becomes a DeviceException
 * instead. setHost splits an optional port off the host text, and refreshTmModel, run on
 * construction, reads the configured maker to choose whether Chinese mode is switched on.
 * printDeviceModel and the ticket flag only classify the printer as front-desk or kitchen; they do
 * not change the bytes sent.
 */
package com.talvatia.pay.device.ticket.company;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.talvatia.pay.device.DeviceException;
import com.talvatia.pay.device.bean.AbstractLineBean;
import com.talvatia.pay.device.bean.BarCodeBean;
import com.talvatia.pay.device.bean.ColumnLineBean;
import com.talvatia.pay.device.bean.QrcodeBean;
import com.talvatia.pay.device.bean.SimpleLineBean;
import com.talvatia.pay.device.bean.TicketImageBean;
import com.talvatia.pay.device.bean.TicketPrintBean;
import com.talvatia.pay.device.constants.DeviceConnectType;
import com.talvatia.pay.device.constants.TicketAlign;
import com.talvatia.pay.device.constants.TicketTextSize;
import com.talvatia.pay.device.ticket.AbstractTicketAction;
import com.talvatia.pay.device.utils.PrintUtils;
import com.talvatia.pay.device.utils.StringUtils;
import com.talvatia.pay.saas.config.SSAppConfig;
import com.talvatia.pay.saas.model.PrintDeviceModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;

/**
 * A ticket printer on the network, printing raw ESC/POS sent over TCP to its host (port 9100
 * unless the host names one, "ip:port"). Each ticket opens a connection, sends the whole ticket
 * and closes it.
 */
public class NetworkTicketPrint extends AbstractTicketAction {
    /** The key of the shop's main ticket printer among the network printers. */
    public static String MAIN_TICKET = "_ticket";
    /**
     * setHost falls back to this port when the host text names none or its port does not parse.
     */
    public static final int PORT = 9100;
    /**
     * connect gives up after this many milliseconds; no read or write timeout is set on the
     * socket.
     */
    private static final int CONNECT_TIMEOUT_MS = 5000;
    /** Width of one character of the printer's normal font, in dots. */
    private static final int CHAR_DOTS = 12;
    /**
     * Text and column lines are sent in this encoding; characters it cannot encode are replaced by
     * the encoder.
     */
    private static final Charset GBK = Charset.forName("GBK");
    /** Printer type of a PrintDeviceModel: front-desk ticket or kitchen (back) printer. */
    private static final String TYPE_TICKET = "1";
    private static final String TYPE_BACK = "2";

    /**
     * Empty until setHost is called; while it is empty, isCanTask is false and workPrint throws.
     */
    private String host = "";
    private int port = PORT;
    /**
     * Set for the main printer; isTicket is then true whatever the device model says.
     */
    private boolean ticket;
    private PrintDeviceModel printDeviceModel;
    /** Printers of other makers than Epson take Chinese text only in their Chinese mode (FS &). */
    private boolean chineseMode = true;

    /**
     * Reads the maker once, so a new printer matches the current device config; a later config
     * change takes effect only after another refreshTmModel call.
     */
    public NetworkTicketPrint() {
        refreshTmModel();
    }

    public void setTicket(boolean ticket) {
        this.ticket = ticket;
    }

    /** A front-desk ticket printer: the main printer, or a printer of the ticket type. */
    public boolean isTicket() {
        return ticket || (printDeviceModel != null && TYPE_TICKET.equals(printDeviceModel.getPrintType()));
    }

    /** A kitchen printer. */
    public boolean isBackPirnt() {
        return printDeviceModel != null && TYPE_BACK.equals(printDeviceModel.getPrintType());
    }

    public void setHost(String host) {
        String h = host == null ? "" : host.trim();
        // The text after the last colon is tried as a port only when that colon is not the first
        // character: "printer-host:9101" gives host printer-host and port 9101, while
        // "printer-host:abc" keeps the whole text as host with port 9100.
        int colon = h.lastIndexOf(':');
        int p = PORT;
        if (colon > 0) {
            try {
                p = Integer.parseInt(h.substring(colon + 1));
                h = h.substring(0, colon);
            } catch (NumberFormatException ignored) {
                // not a port: the whole text is the host
            }
        }
        // getHost returns only the part without the port, and NetTicketTask keys its per-host
        // turns by it, so printers on one host but different ports share a turn.
        this.host = h;
        this.port = p;
    }

    public String getHost() {
        return host;
    }

    /** Reloads the printer maker ("005001_company"), which decides how Chinese text is sent. */
    public void refreshTmModel() {
        // A missing maker value makes equalsIgnoreCase false, so Chinese mode stays on.
        String company = SSAppConfig.getDeviceConfig().getDevice("005001_company");
        chineseMode = !"EPSON".equalsIgnoreCase(company);
    }

    public PrintDeviceModel getPrintDeviceModel() {
        return printDeviceModel;
    }

    public void setPrintDeviceModel(PrintDeviceModel printDeviceModel) {
        this.printDeviceModel = printDeviceModel;
    }

    @Override
    public boolean isCanTask() {
        // Only checks that a host is set; whether it can be reached is learned when workPrint
        // connects.
        return !TextUtils.isEmpty(host);
    }

    @Override
    public DeviceConnectType getDeviceConnectType() {
        return DeviceConnectType.NET_DEVICE;
    }

    @Override
    public void open() {
        // Only logs the target; no connection is held between tickets, so close has nothing to
        // release.
        notifyOpen(isCanTask(), host + ":" + port);
    }

    @Override
    public void close() {
    }

    @Override
    public void workPrint(TicketPrintBean bean) throws DeviceException {
        if (!isCanTask()) {
            throw new DeviceException("no printer host");
        }
        // The whole ticket is encoded before connecting, so the socket is open only for the write.
        byte[] data = toEscPos(bean);
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            OutputStream out = socket.getOutputStream();
            out.write(data);
            out.flush();
        } catch (IOException e) {
            // Refusal, connect timeout and write errors all end here; AbstractTicketAction.print
            // catches the DeviceException and returns CODE_ERROR.
            throw new DeviceException("print to " + host + ":" + port + " failed: " + e.getMessage());
        }
        // Reached only after the bytes were flushed and the socket closed; no reply is read from
        // the printer, so paper or cutter faults are not seen here.
        notifyAction(CODE_DONE, host + ":" + port);
    }

    private byte[] toEscPos(TicketPrintBean bean) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Characters per line at normal size: 576 dots give 48, 384 give 32, and any width under
        // 192 dots is raised to 16.
        int chars = Math.max(bean.getWidth() / CHAR_DOTS, 16);
        // ESC @ resets the printer, so settings left by an earlier job do not carry over.
        out.write(new byte[]{0x1B, 0x40}, 0, 2);
        // FS & switches Chinese character mode on and FS . switches it off, as chineseMode says.
        out.write(new byte[]{0x1C, (byte) (chineseMode ? 0x26 : 0x2E)}, 0, 2);
        for (Object o : bean.getLineList()) {
            // Each line is cast by its getType value, so a subclass must return the type that
            // matches its own class.
            AbstractLineBean line = (AbstractLineBean) o;
            // A null textSize is treated as NORMAL.
            TicketTextSize size = line.textSize == null ? TicketTextSize.NORMAL : line.textSize;
            switch (line.getType()) {
                case AbstractLineBean.TYPE_TEXT: {
                    SimpleLineBean simple = (SimpleLineBean) line;
                    // A separator's length is divided by the magnification: at 48 characters a
                    // LARGE separator gets 24, since each character prints twice as wide.
                    String text = simple.isSeparatorLine ? separator(simple, chars / size.getMagnification()) : simple.text;
                    // Uyghur or Tibetan text goes out as a raster image from
                    // PrintUtils.getTextBitmapBean at size 24 and the ticket width instead of as
                    // GBK text; the line's textSize and emphasis are not applied then.
                    if (StringUtils.containsUyghur(text) || StringUtils.isTibetan(text)) {
                        image(out, PrintUtils.getTextBitmapBean(text, 24f, simple.align, bean.getWidth()));
                        break;
                    }
                    align(out, simple.align);
                    // ESC E turns emphasis on or off.
                    command(out, 0x1B, 0x45, simple.textEmphasized ? 1 : 0);
                    int m = size.getMagnification() - 1;
                    // GS ! takes the width factor in the high nibble and the height factor in the
                    // low one, each magnification minus 1: NORMAL gives 0, LARGE gives 0x11,
                    // double width and height.
                    command(out, 0x1D, 0x21, (m << 4) | m);
                    text(out, text);
                    // Emphasis and size are reset after each text line, so the next line starts
                    // plain.
                    command(out, 0x1B, 0x45, 0);
                    command(out, 0x1D, 0x21, 0);
                    break;
                }
                case AbstractLineBean.TYPE_COLUMN: {
                    ColumnLineBean column = (ColumnLineBean) line;
                    align(out, TicketAlign.LEFT);
                    // Column rows send no size or emphasis command, so they print plain as ESC @
                    // and the resets after text lines leave them; their textSize is not used.
                    text(out, columns(column.texts, column.getAligns(), chars));
                    break;
                }
                case AbstractLineBean.TYPE_QRCODE: {
                    QrcodeBean qr = (QrcodeBean) line;
                    // An empty QR text or bar code is left out entirely, with no alignment or line
                    // feed sent.
                    if (!TextUtils.isEmpty(qr.qrcoddeStr)) {
                        align(out, qr.align);
                        qrcode(out, qr.qrcoddeStr);
                    }
                    break;
                }
                case AbstractLineBean.TYPE_IMAGE:
                    image(out, (TicketImageBean) line);
                    break;
                case AbstractLineBean.TYPE_BARCODE: {
                    BarCodeBean bar = (BarCodeBean) line;
                    if (!TextUtils.isEmpty(bar.content)) {
                        align(out, bar.align);
                        barcode(out, bar);
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // Alignment goes back to left, ESC d feeds 4 lines so the last line clears the cutter, and
        // GS V 1 makes a partial cut.
        align(out, TicketAlign.LEFT);
        command(out, 0x1B, 0x64, 4);
        command(out, 0x1D, 0x56, 1);
        return out.toByteArray();
    }

    private static void command(ByteArrayOutputStream out, int a, int b, int n) {
        out.write(a);
        out.write(b);
        out.write(n);
    }

    private static void align(ByteArrayOutputStream out, TicketAlign align) {
        // ESC a with 0, 1 or 2 for left, centre or right; a null alignment means left.
        command(out, 0x1B, 0x61, align == null ? 0 : align.getVal());
    }

    private static void text(ByteArrayOutputStream out, String text) {
        byte[] bytes = (text == null ? "" : text).getBytes(GBK);
        out.write(bytes, 0, bytes.length);
        // Each text ends with a line feed, which prints the buffered line.
        out.write('\n');
    }

    /** Columns of equal width; each text is padded within its column by its alignment. */
    private static String columns(String[] texts, int[] aligns, int chars) {
        if (texts == null || texts.length == 0) {
            return "";
        }
        // Columns share the line evenly and the remainder is dropped: 48 characters over 3 texts
        // give 16 each. A text wider than its column gets no padding and pushes the following
        // columns right.
        int width = chars / texts.length;
        StringBuilder row = new StringBuilder();
        for (int i = 0; i < texts.length; i++) {
            String t = texts[i] == null ? "" : texts[i];
            int pad = Math.max(width - displayWidth(t), 0);
            int a = aligns != null && i < aligns.length ? aligns[i] : 0;
            // Alignment 2 puts all padding on the left, 1 splits it with the extra space on the
            // right, anything else pads on the right: "Tea" in 16 columns gets 13 spaces before it
            // when right-aligned, and 6 before and 7 after when centred.
            int left = a == 2 ? pad : a == 1 ? pad / 2 : 0;
            row.append(repeat(" ", left)).append(t).append(repeat(" ", pad - left));
        }
        return row.toString();
    }

    /** A line of the text's first character (default "-"), with the title, if any, in its middle. */
    private static String separator(SimpleLineBean line, int chars) {
        // Only the first character of the text is used as the fill.
        String fill = TextUtils.isEmpty(line.text) ? "-" : line.text.substring(0, 1);
        String title = line.separatorTitle == null ? "" : line.separatorTitle;
        // With 48 characters and a 4-column title, 44 remain and 22 fill characters go on each
        // side; an odd remainder puts the extra one on the right, and a title wider than the line
        // leaves no fill.
        int remain = Math.max(chars - displayWidth(title), 0);
        return repeat(fill, remain / 2) + title + repeat(fill, remain - remain / 2);
    }

    /** Characters outside ASCII take two columns on the printer. */
    private static int displayWidth(String s) {
        int w = 0;
        for (int i = 0; i < s.length(); i++) {
            // Characters from 0x80 up count as two columns, so "总计" is 4 wide.
            w += s.charAt(i) < 0x80 ? 1 : 2;
        }
        return w;
    }

    private static String repeat(String s, int count) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < count; i++) {
            b.append(s);
        }
        return b.toString();
    }

    /** GS ( k: QR model 2, module size 6, correction level M, store the data, print it. */
    private static void qrcode(ByteArrayOutputStream out, String content) {
        // QR data is sent as UTF-8, unlike text lines, which use GBK.
        byte[] data = content.getBytes(Charset.forName("UTF-8"));
        // The store function's length covers its three function bytes plus the data: 300 bytes of
        // data give 303, sent as low byte 47 and high byte 1.
        int len = data.length + 3;
        out.write(new byte[]{0x1D, 0x28, 0x6B, 4, 0, 0x31, 0x41, 0x32, 0}, 0, 9);
        out.write(new byte[]{0x1D, 0x28, 0x6B, 3, 0, 0x31, 0x43, 6}, 0, 8);
        out.write(new byte[]{0x1D, 0x28, 0x6B, 3, 0, 0x31, 0x45, 0x31}, 0, 8);
        out.write(new byte[]{0x1D, 0x28, 0x6B, (byte) (len & 0xFF), (byte) (len >> 8), 0x31, 0x50, 0x30}, 0, 8);
        out.write(data, 0, data.length);
        // The print function prints the data just stored, so the store must come before it.
        out.write(new byte[]{0x1D, 0x28, 0x6B, 3, 0, 0x31, 0x51, 0x30}, 0, 8);
        out.write('\n');
    }

    /** GS k, CODE 128 (code set B), with the bar height and the text under the bars. */
    private static void barcode(ByteArrayOutputStream out, BarCodeBean bar) {
        // The "{B" prefix selects code set B at the start of the CODE 128 data; characters outside
        // US-ASCII become '?'.
        byte[] data = ("{B" + bar.content).getBytes(Charset.forName("US-ASCII"));
        // Bar height is clamped to 1..255 dots, the range of one byte; the default 80 passes
        // unchanged.
        command(out, 0x1D, 0x68, Math.min(Math.max(bar.barHeight, 1), 255));
        // GS w 2 sets the module width to 2 dots, and GS H 2 prints the readable text below the
        // bars.
        command(out, 0x1D, 0x77, 2);
        command(out, 0x1D, 0x48, 2);
        // Function 73 takes the data length as one byte, followed by the data itself.
        out.write(new byte[]{0x1D, 0x6B, 73, (byte) data.length}, 0, 4);
        out.write(data, 0, data.length);
        out.write('\n');
    }

    /** GS v 0: the image as a raster of black (dark) and white dots. */
    private static void image(ByteArrayOutputStream out, TicketImageBean bean) {
        if (bean == null || bean.image == null) {
            return;
        }
        Bitmap image = bean.image;
        int w = image.getWidth();
        int h = image.getHeight();
        // Each row packs 8 pixels per byte, rounded up: a 203-pixel-wide image needs 26 bytes, and
        // the last 5 bits stay white.
        int rowBytes = (w + 7) / 8;
        align(out, bean.align);
        // The width in bytes and the height in dots are sent low byte first; mode 0 prints at
        // normal density.
        out.write(new byte[]{0x1D, 0x76, 0x30, 0, (byte) (rowBytes & 0xFF), (byte) (rowBytes >> 8),
                (byte) (h & 0xFF), (byte) (h >> 8)}, 0, 8);
        for (int y = 0; y < h; y++) {
            for (int xb = 0; xb < rowBytes; xb++) {
                int b = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = xb * 8 + bit;
                    if (x < w) {
                        int c = image.getPixel(x, y);
                        // Weighted luminance at 299/587/114 per thousand; a pixel prints black
                        // only if it is mostly opaque and darker than mid grey: pure red gives 76
                        // and prints, grey 128 does not.
                        int luminance = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                        if (Color.alpha(c) > 127 && luminance < 128) {
                            // The leftmost pixel of each group of 8 goes in the highest bit.
                            b |= 0x80 >> bit;
                        }
                    }
                }
                out.write(b);
            }
        }
        out.write('\n');
    }
}
