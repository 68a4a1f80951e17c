package com.talvatia.pay.ability

import android.graphics.Bitmap
import android.graphics.Color
import android.provider.Settings
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.talvatia.pay.saas.CustomApplicaiton

/** Device-side helpers of the app. */
object FyAbility {

    /** The device's own id (Android's ANDROID_ID), or null when it has none. */
    @JvmStatic
    fun getDeviceId(): String? =
        Settings.Secure.getString(CustomApplicaiton.applicaiton.contentResolver, Settings.Secure.ANDROID_ID)


    /** A black-on-white QR code of the content, w x h pixels; null when the content is empty or cannot be encoded. */
    @JvmStatic
    fun generateQRCode(content: String?, w: Int, h: Int): Bitmap? {
        if (content.isNullOrEmpty() || w <= 0 || h <= 0) {
            return null
        }
        return try {
            val hints = mapOf(
                EncodeHintType.CHARACTER_SET to "utf-8",
                EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H,
                EncodeHintType.MARGIN to 1
            )
            val matrix = MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, w, h, hints)
            val pixels = IntArray(matrix.width * matrix.height)
            for (y in 0 until matrix.height) {
                for (x in 0 until matrix.width) {
                    pixels[y * matrix.width + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
                }
            }
            Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
