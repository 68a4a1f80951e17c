/*
 * Turns a generic ticket description into jobs for a POS SDK printer. open() creates the shared
 * POIPrinterManager, and close() releases it and clears the field. isCanTask() reports whether the
 * field is set, so open() must succeed before workPrint() can print. workPrint() opens the device
 * and checks its state, then turns each line bean into SDK text or bitmap lines queued on the
 * manager. QR codes and barcodes are first drawn locally with ZXing. Printing then starts
 * asynchronously, and its listener reports the outcome through notifyAction.
 */
package com.talvatia.pay.device.ticket.company;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.elvishew.xlog.XLog;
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
import com.talvatia.pay.device.ticket.AbstractTicketAction;
import com.talvatia.pay.device.utils.PrintUtils;
import com.talvatia.pay.device.utils.StringUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.pos.sdk.printer.POIPrinterManager;
import com.pos.sdk.printer.models.BitmapPrintLine;
import com.pos.sdk.printer.models.TextPrintLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Internal P5 printer manager adapter class.
 */
public class P5TicketPrint extends AbstractTicketAction {
    /**
     * Total character count of a titled separator: the title plus the fill on both sides.
     */
    private static final int SEPARATOR_TITLE_LINE_LENGTH = 18;
    /**
     * Maximum length of an untitled separator; longer separator text is cut to this many
     * characters.
     */
    private static final int SEPARATOR_LINE_LENGTH = 20;
    /**
     * Em dash that replaces every hyphen in separator text and title, and is the fill character
     * when the separator text is empty.
     */
    private static final String SEPARATOR_CHAR = "—";
    public static final String TAG = "P5TicketPrint";
    /**
     * Kept so open() can build the SDK manager; it is the only use of the context.
     */
    private final Context mContext;

    // POS SDK printer controller
    private POIPrinterManager printerManager;

    /**
     * No manager is created here, so isCanTask() stays false until open() succeeds.
     */
    public P5TicketPrint(Context context) {
        mContext = context;
    }

    /**
     * Check if task can be executed.
     * @return true if printer is initialized, false otherwise
     */
    @Override
    public boolean isCanTask() {
        // True between a successful open() and the next close(); if the constructor throws in
        // open(), the field keeps its earlier value.
        return printerManager != null;
    }

    /**
     * Get device connect type.
     * @return device connect type (P5 device)
     */
    @Override
    public DeviceConnectType getDeviceConnectType() {
        return DeviceConnectType.P5_DEVICE;
    }

    /**
     * Initialize printer manager.
     */
    @Override
    public void open() {
        // If construction throws, the assignment never happens, and the failure is reported
        // through notifyOpen instead of being thrown to the caller.
        try {
            // Create printer manager instance
            printerManager = new POIPrinterManager(mContext);
            XLog.i("P5TicketPrint open printerManager success");
            // 通知初始化成功
            notifyOpen(true, "P5打印机初始化成功");
        } catch (Exception e) {
            XLog.e("P5TicketPrint open printerManager error: " + e.getMessage());
            // 通知初始化失败
            notifyOpen(false, "P5打印机初始化失败: " + e.getMessage());
        }
    }

    /**
     * Release printer manager.
     */
    @Override
    public void close() {
        try {
            // Setting the field back to null makes isCanTask() false and makes a later workPrint()
            // return code 4; a second close() does nothing.
            if (printerManager != null) {
                printerManager.close();
                printerManager = null;
            }
        } catch (Exception e) {
            XLog.e("P5TicketPrint close error: " + e.getMessage());
        }
    }

    /**
     * Execute print task.
     *
     * @param bean Print task bean
     * @throws DeviceException Device exception
     */
    @Override
    public synchronized void workPrint(TicketPrintBean bean) throws DeviceException {
        // The method is synchronized, so jobs on this instance queue their lines one at a time,
        // but the lock is released once beginPrint is called, while the print itself is still
        // running.
        XLog.i("P5TicketPrint workPrint " + bean.toString() + "  thread name :   " + Thread.currentThread().getName());

        // Result codes used in this method: 4 when the manager is missing or fails to open, 6 for
        // a bad device state, an error or an exception, and 0 only from onFinish.
        if (printerManager == null) {
            XLog.e("P5TicketPrint printerManager is null");
            // 通知任务结束
            notifyAction(4, "P5打印机未初始化");
            return;
        }

        // Open printer
        try {
            // The device is opened again for every job; if this throws, nothing is queued.
            printerManager.open();
            XLog.e("P5TicketPrint printerManager.open success --- before length:" + printerManager.getBeforePrinterLength() + "  getPrinterLength:" + printerManager.getPrinterLength());
        } catch (Exception e) {
            XLog.e("P5TicketPrint printerManager.open error: " + e.getMessage());
            // 通知任务结束
            notifyAction(4, "P5打印机打开失败: " + e.getMessage());
            return;
        }

        // Check printer status
        int status = printerManager.getPrinterState();
        // Any non-zero state stops the job before a line is queued.
        if (status != 0) {
            XLog.e("P5TicketPrint printer status error: " + status);
            // 通知任务结束：打印机状态异常
            notifyAction(6, "P5打印机状态异常: " + status);
            return;
        }

        // set line spacing
        printerManager.setLineSpace(1);

        try {
            // Convert TicketPrintBean to P5 print lines
            for (int i = 0; i < bean.getLineList().size(); i++) {
                AbstractLineBean lineBean = (AbstractLineBean) bean.getLineList().get(i);
                // This check runs before the type switch, so a line of any kind, including images
                // and codes, is dropped when its textSize is null.
                if (lineBean.textSize == null) {
                    continue;
                }
                // Type numbers: 0 simple text, 1 columns, 2 QR code, 3 image, 4 barcode; any other
                // value matches no case and queues nothing.
                int lineType = lineBean.getType();
                switch (lineType) {
                    case 0:
                        // 简单文字行
                        SimpleLineBean simpleLine = (SimpleLineBean) lineBean;
                        // The SDK size comes from the textSize mapping, cast to int, so any
                        // fraction is dropped.
                        int textSize = (int) lineBean.textSize.getLiandiP5TextSize();
                        if (simpleLine.isSeparatorLine) {
                            // The built separator is written back into the bean's own text field,
                            // so the caller's bean is changed.
                            simpleLine.text = buildSeparatorLine(simpleLine);
                        }
                        // Alignment goes through toP5Align, so any value other than 1 or 2 prints
                        // left-aligned.
                        TextPrintLine textLine = new TextPrintLine(simpleLine.text, toP5Align(simpleLine.align.getVal()), textSize, simpleLine.textEmphasized);
                        printerManager.addPrintLine(textLine);
                        break;
                    case 1:
                        // 多列文字行
                        ColumnLineBean columnLine = (ColumnLineBean) lineBean;
                        String[] texts = columnLine.texts;
                        if (texts.length > 0) {
                            String text = texts[0];
                            // Only the first column decides the script check; when it matches,
                            // that column alone is drawn as a 16-point left-aligned bitmap at the
                            // ticket width, and the other columns are not queued.
                            if (StringUtils.containsUyghur(text) || StringUtils.isTibetan(text)) {
                                //使用图片形式打印
                                TicketImageBean textImageLine = PrintUtils.getTextBitmapBean(
                                        text, 16.0f, TicketAlign.LEFT, bean.getWidth()
                                );
                                if (textImageLine != null && textImageLine.image != null) {
                                    // The image's alignment comes from the generated bitmap bean,
                                    // not from the column's aligns.
                                    BitmapPrintLine bitmapLine = new BitmapPrintLine(textImageLine.image, toP5Align(textImageLine.align.getVal()));
                                    printerManager.addPrintLine(bitmapLine);
                                }
                            } else {
                                // Generate column print lines
                                int[] aligns = columnLine.getAligns();
                                int textSizeCol = (int) lineBean.textSize.getLiandiP5TextSize();

                                // More than 3 columns: the 4th and later columns are skipped (hardcoded limitation)
                                if (texts.length > 3) {
                                    XLog.w("P5TicketPrint columnLineBean texts length > 3, only first 3 columns will be printed");
                                    textSizeCol = 24;  // Use a suitable text size for the limited width
                                }

                                if (texts != null) {
                                    List<TextPrintLine> lines = new ArrayList<>();
                                    for (int i2 = 0; i2 < texts.length; i2++) {
                                        // Skip the 4th and later columns if there are more than 3 columns (hardcoded limitation)
                                        if (texts.length > 3 && i2 >= 3) {
                                            continue;
                                        }
                                        int align = 0; // LEFT alignment
                                        // A column with no matching aligns entry, or a null aligns
                                        // array, stays left-aligned (0).
                                        if (aligns != null && i2 < aligns.length) {
                                            align = toP5Align(aligns[i2]);
                                        }
                                        lines.add(new TextPrintLine(texts[i2], align, textSizeCol));
                                    }
                                    // All the columns of this row are queued in a single
                                    // addPrintLine call.
                                    printerManager.addPrintLine(lines);
                                }
                            }
                        }
                        break;
                    case 3:
                        // 图片行
                        TicketImageBean imageBean = (TicketImageBean) lineBean;
                        // An image line with a null bitmap is skipped without any notice.
                        if (imageBean.image != null) {
                            BitmapPrintLine bitmapLine = new BitmapPrintLine(imageBean.image, toP5Align(imageBean.align.getVal()));
                            printerManager.addPrintLine(bitmapLine);
                        }
                        break;
                    case 4:
                        // 条形码
                        BarCodeBean barCodeBean = (BarCodeBean) lineBean;
                        if (!TextUtils.isEmpty(barCodeBean.content)) {
                            // 生成条形码
                            Bitmap barcodeBitmap = createBarCode(barCodeBean.content, 400, barCodeBean.barHeight);
                            if (barcodeBitmap != null) {
                                BitmapPrintLine bitmapLine = new BitmapPrintLine(barcodeBitmap, toP5Align(barCodeBean.align.getVal()));
                                printerManager.addPrintLine(bitmapLine);
                            }
                        }
                        break;
                    case 2:
                        // 二维码
                        QrcodeBean qrcodeBean = (QrcodeBean) lineBean;
                        if (!TextUtils.isEmpty(qrcodeBean.qrcoddeStr)) {
                            // 生成二维码
                            Bitmap qrcodeBitmap = createQRCode(qrcodeBean.qrcoddeStr, 300);
                            if (qrcodeBitmap != null) {
                                BitmapPrintLine bitmapLine = new BitmapPrintLine(qrcodeBitmap, toP5Align(qrcodeBean.align.getVal()));
                                printerManager.addPrintLine(bitmapLine);
                            }
                        }
                        break;
                }
            }
            // Add empty line before line wrap
            TextPrintLine emptyLine = new TextPrintLine(" ", 0, 100);
            printerManager.addPrintLine(emptyLine);

            // Line wrap - add blank lines for paper feed
            printerManager.lineWrap(5);

            // beginPrint returns before printing ends, so the job's result reaches the caller only
            // through these callbacks, never through workPrint's return.
            printerManager.beginPrint(new POIPrinterManager.IPrinterListener() {
                @Override
                public void onStart() {
                    XLog.i("P5TicketPrint beginPrint onStart");
                }

                @Override
                public void onFinish() {
                    XLog.e("P5TicketPrint printerManager onFinish --- before length:" + printerManager.getBeforePrinterLength() + "  getPrinterLength:" + printerManager.getPrinterLength());
                    // The queued lines are cleared on both success and error, so the next job
                    // starts with an empty queue.
                    printerManager.cleanCache();
                    XLog.i("P5TicketPrint beginPrint onFinish");
                    // 通知打印成功
                    notifyAction(0, "P5打印完成");
                }

                @Override
                public void onError(int i, String s) {
                    printerManager.cleanCache();
                    XLog.e("P5TicketPrint beginPrint onError code=" + i + " msg=" + s);
                    // 通知打印失败
                    notifyAction(6, "P5打印失败: " + s);
                }
            });

        } catch (Exception e) {
            // Any exception while converting lines lands here, for example a bean whose type
            // number does not match its class, or a null align.
            XLog.e("P5TicketPrint workPrint exception: " + e.getMessage());
            // Clear print cache to prevent issues in subsequent prints
            if (printerManager != null) {
                printerManager.cleanCache();
            }
            // 通知打印失败 - 异常错误
            notifyAction(6, "P5打印异常: " + e.getMessage());
        }
    }

    /**
     * Example: text "----------" with title "Total": the hyphens become 10 em dashes and the fill
     * is the first em dash. The title has 5 characters, so remain is 13, split into 6 on the left
     * and 7 on the right, for 18 characters. Without a title, the converted text is returned, cut
     * to 20; null text gives "".
     */
    private String buildSeparatorLine(SimpleLineBean simpleLine) {
        String separator = simpleLine.text == null ? "" : simpleLine.text.replace("-", SEPARATOR_CHAR);
        // The fill is the first character of the converted text, so text such as "====" pads the
        // title with "=".
        String repeated = TextUtils.isEmpty(separator) ? SEPARATOR_CHAR : separator.substring(0, 1);
        String title = simpleLine.separatorTitle;
        if (TextUtils.isEmpty(title)) {
            return separator.length() > SEPARATOR_LINE_LENGTH
                    ? separator.substring(0, SEPARATOR_LINE_LENGTH)
                    : separator;
        }
        title = title.replace("-", SEPARATOR_CHAR);
        // Titles are capped at 14 characters, so remain is at least 4 and neither side of the fill
        // can be negative.
        if (title.length() > 14) {
            title = title.substring(0, 14);
        }
        int remain = SEPARATOR_TITLE_LINE_LENGTH - title.length();
        int left = remain / 2;
        int right = remain - left;
        return repeatChar(repeated, left) + title + repeatChar(repeated, right);
    }

    /**
     * Helper method to repeat a string N times.
     *
     * @param s String to repeat
     * @param count Number of times to repeat
     * @return Repeated string
     */
    private String repeatChar(String s, int count) {
        // A zero or negative count, or an empty string, gives "", so the caller needs no range
        // check.
        if (TextUtils.isEmpty(s) || count <= 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder(s.length() * count);
        for (int i = 0; i < count; i++) {
            sb.append(s);
        }
        return sb.toString();
    }

    private Bitmap createQRCode(String content, int size) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // The content is encoded as UTF-8 with the highest error-correction level and a
            // one-module quiet zone.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            // The matrix is requested at size by size; the helper converts it, and a
            // WriterException yields null, which the caller skips.
            BitMatrix bitMatrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            return bitMatrixToBitmap(bitMatrix);
        } catch (WriterException e) {
            XLog.e("P5TicketPrint createQRCode error: " + e.getMessage());
            return null;
        }
    }

    private Bitmap createBarCode(String content, int width, int height) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Only the character set is given as a hint, so ZXing's default margin for CODE_128
            // applies.
            BitMatrix bitMatrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height, hints);
            return bitMatrixToBitmap(bitMatrix);
        } catch (WriterException e) {
            XLog.e("P5TicketPrint createBarCode error: " + e.getMessage());
            return null;
        }
    }

    private Bitmap bitMatrixToBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Pixels are stored row by row at index y * width + x, with set modules opaque black and
        // all others opaque white.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    // Maps ticket alignment (1 center, 2 right, otherwise left) to the P5 SDK value
    private int toP5Align(int ticketAlign) {
        switch (ticketAlign) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }
}
