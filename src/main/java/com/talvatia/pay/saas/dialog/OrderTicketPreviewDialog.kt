/*
 * Displays a ticket bitmap inside a ScrollView, so a ticket taller than the screen can be
 * scrolled. The view tree is built in onCreate, when the dialog is first created or shown, not in
 * the constructor.
 */
package com.talvatia.pay.saas.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import com.talvatia.pay.saas.R

/** Shows a rendered ticket, scrollable; a tap outside closes it. */
class OrderTicketPreviewDialog(context: Context, private val bitmap: Bitmap) : Dialog(context, R.style.base_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val image = ImageView(context).apply {
            id = R.id.ticketPreviewIv
            // Keeps the bitmap's aspect ratio when the view is scaled to fit.
            adjustViewBounds = true
            setImageBitmap(bitmap)
        }
        setContentView(ScrollView(context).apply { addView(image) })
        setCanceledOnTouchOutside(true)
        window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
