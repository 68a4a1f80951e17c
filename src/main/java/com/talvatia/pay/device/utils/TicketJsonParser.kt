/*
 * Turns ticket JSON into a TicketPrintBean: it reads the width, then passes each entry of the
 * lines array to parseLine, which maps a type code to a line bean. Entries with an unknown type
 * are dropped without failing the ticket. Any JSON error, such as a missing lines array or a
 * column entry without texts, makes parse return null.
 */
package com.talvatia.pay.device.utils

import com.talvatia.pay.device.bean.AbstractLineBean
import com.talvatia.pay.device.bean.BarCodeBean
import com.talvatia.pay.device.bean.ColumnLineBean
import com.talvatia.pay.device.bean.QrcodeBean
import com.talvatia.pay.device.bean.SimpleLineBean
import com.talvatia.pay.device.bean.TicketPrintBean
import com.talvatia.pay.device.constants.TicketAlign
import com.talvatia.pay.device.constants.TicketTextSize
import org.json.JSONObject

/**
 * Reads a ticket given as JSON: {"width": dots, "lines": [{"type": 0 text | 1 columns | 2 QR |
 * 4 bar code, "text", "texts", "aligns", "align" (0/1/2), "bold", "large", "separator", "content"}]}.
 */
object TicketJsonParser {

    /** The ticket, or null when the text is empty or not such a ticket. */
    @JvmStatic
    fun parse(json: String?): TicketPrintBean? {
        if (json.isNullOrBlank()) {
            return null
        }
        return try {
            val root = JSONObject(json)
            // Width defaults to 384 dots when the key is absent.
            val bean = TicketPrintBean(root.optInt("width", 384))
            val lines = root.getJSONArray("lines")
            for (i in 0 until lines.length()) {
                // Entries that parseLine rejects are skipped, so the bean may hold fewer lines
                // than the array, or none.
                parseLine(lines.getJSONObject(i))?.let { bean.lineList.add(it) }
            }
            bean
        } catch (e: Exception) {
            null
        }
    }

    private fun parseLine(line: JSONObject): AbstractLineBean? {
        // An align outside the enum's indexes, such as 5 or -1, falls back to LEFT. Only text
        // lines use this value.
        val align = TicketAlign.values().getOrElse(line.optInt("align")) { TicketAlign.LEFT }
        val bean: AbstractLineBean = when (line.optInt("type")) {
            AbstractLineBean.TYPE_TEXT -> SimpleLineBean(line.optString("text")).apply {
                this.align = align
                textEmphasized = line.optBoolean("bold")
                isSeparatorLine = line.optBoolean("separator")
            }
            AbstractLineBean.TYPE_COLUMN -> {
                // texts is required; without it getJSONArray throws and the whole ticket is
                // rejected. A missing aligns array gives every column 0.
                val texts = line.getJSONArray("texts")
                val aligns = line.optJSONArray("aligns")
                ColumnLineBean(
                    Array(texts.length()) { texts.getString(it) },
                    IntArray(texts.length()) { aligns?.optInt(it) ?: 0 }
                )
            }
            AbstractLineBean.TYPE_QRCODE -> QrcodeBean(line.optString("content"))
            AbstractLineBean.TYPE_BARCODE -> BarCodeBean(line.optString("content"))
            else -> return null
        }
        // Applied after construction, so it covers every line type, QR and bar codes included.
        if (line.optBoolean("large")) {
            bean.textSize = TicketTextSize.LARGE
        }
        return bean
    }
}
