package com.talvatia.pay.saas.dialog

/** The order's print actions. */
class MorePrintDialog {
    enum class ORDER_PRINT_ACTION {
        /** The checkout ticket, or the refund ticket of a refunded order, on this device's printer. */
        PRINT_ORDER,
        /** The order's ticket on the shop's printers, sent through the server. */
        PRINT_BACK,
        /** Draw the order's invoice and print its code. */
        PRINT_DRAW_INVOICE,
        /** Print the code a member scans to collect the order's points. */
        PRINT_VIP_POINT
    }
}
