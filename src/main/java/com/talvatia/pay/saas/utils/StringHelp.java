/*
 * Static text helpers: money in fen shown with two decimals, counts, discount rates, e-mail
 * checks, coloured and clickable span appends, durations, date formats and clipboard copying.
 * Several of them read strings, resources or system services through
 * CustomApplicaiton.applicaiton, so the application must be set up before they are called. Each
 * date call builds its own SimpleDateFormat, so no formatter instance is shared between calls.
 */
package com.talvatia.pay.saas.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

import com.talvatia.pay.saas.CustomApplicaiton;
import com.talvatia.pay.saas.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/** Text formats: money is kept in fen (1/100 of the currency unit). */
public class StringHelp {
    /**
     * The local part is word characters, dots, plus and minus. The domain needs at least one
     * dot-separated label after the first. matches requires the whole trimmed text to fit.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static String formatMoneyFen(long fen) {
        // movePointLeft(2) turns fen into units and setScale(2) keeps two decimals: 12345 ->
        // "123.45", 5 -> "0.05", -150 -> "-1.50".
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2).toPlainString();
    }

    public static String formatSymbolMoneyFen(long fen) {
        // The money_symbol string resource goes in front of the two-decimal amount.
        return CustomApplicaiton.applicaiton.getString(R.string.money_symbol) + formatMoneyFen(fen);
    }

    /** A count without a needless fraction: 2.0 -> "2", 1.5 -> "1.5". */
    public static String formatDoubleCount(double count) {
        // BigDecimal.valueOf uses the double's shortest decimal text, so 0.1 stays "0.1".
        // toPlainString avoids the exponent form that stripTrailingZeros gives for 100.0 ("1E+2"),
        // printing "100".
        return BigDecimal.valueOf(count).stripTrailingZeros().toPlainString();
    }

    /** A discount rate text (100 = no discount, "85" = 85%) as a number; empty text is no discount. */
    public static double getMinDiscount(String discount) {
        if (TextUtils.isEmpty(discount)) {
            return 100;
        }
        // Text that is not a decimal number makes new BigDecimal throw NumberFormatException. Text
        // of only spaces is not empty to TextUtils.isEmpty, so it reaches this line.
        return new BigDecimal(discount).doubleValue();
    }

    public static boolean isEmpty(String s) {
        // Unlike TextUtils.isEmpty, text of only spaces counts as empty here.
        return s == null || s.trim().isEmpty();
    }

    public static boolean emailFormat(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /** Appends text in a colour, and clickable where a span is given. */
    public static void hignStr(SpannableStringBuilder ssb, String text, int color) {
        hignStr(ssb, text, color, null);
    }

    /** Appends text as a tag: text colour, size (sp) and background colour given as colour resources. */
    public static void hignStr(SpannableStringBuilder ssb, String text, int colorRes, int sizeSp, int bgColorRes) {
        android.content.Context context = CustomApplicaiton.applicaiton;
        // start is read before the append, so all three spans cover exactly the new text.
        // EXCLUSIVE_EXCLUSIVE keeps text appended later from taking on these spans.
        int start = ssb.length();
        ssb.append(text);
        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes, null)), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new android.text.style.BackgroundColorSpan(context.getResources().getColor(bgColorRes, null)), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The true argument makes AbsoluteSizeSpan read sizeSp as density-independent pixels
        // rather than raw pixels.
        ssb.setSpan(new android.text.style.AbsoluteSizeSpan(sizeSp, true), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void hignStr(SpannableStringBuilder ssb, String text, int color, ClickableSpan span) {
        // Empty text gives a zero-length span. The click span is set only when one is passed.
        int start = ssb.length();
        ssb.append(text);
        ssb.setSpan(new ForegroundColorSpan(color), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (span != null) {
            ssb.setSpan(span, start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Minutes as hours and minutes, e.g. 90 -> "1h30min". */
    public static String formatMinutes(long minutes) {
        // Example: 90 -> h 1, m 30 -> "1h30min"; 120 -> "2h"; 45 -> "45min"; 0 -> "0min".
        long h = minutes / 60;
        long m = minutes % 60;
        if (h == 0) {
            return m + "min";
        }
        return m == 0 ? h + "h" : h + "h" + m + "min";
    }

    public static String formatMinutes(int minutes) {
        return formatMinutes((long) minutes);
    }

    public static String formatDate(long time) {
        // The epoch milliseconds are formatted in the device's default time zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }

    public static String getSimpleDate(long time) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /** A server time "yyyy-MM-dd HH:mm:ss" as "MM-dd HH:mm"; text that doesn't parse is shown as it is. */
    public static String getSimpleDate(String time) {
        try {
            // parse throws on null or unparsable text, and that is caught below. parse reads from
            // the start of the text, so characters after a valid time do not stop it.
            return getSimpleDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time).getTime());
        } catch (Exception e) {
            return time == null ? "" : time;
        }
    }

    public static void copyString(String text) {
        ClipboardManager cm = (ClipboardManager) CustomApplicaiton.applicaiton.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is set before the success toast, under the label "text".
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        AppInfoUtils.toast(CustomApplicaiton.applicaiton.getString(R.string.fu_zhi_cheng_gong));
    }
}
