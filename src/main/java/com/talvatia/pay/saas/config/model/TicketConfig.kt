package com.talvatia.pay.saas.config.model

/**
 * Receipt settings (section receiptSetInfo), handed to the ticket printers. Its settings are added
 * as the printers that read them come in.
 */
class TicketConfig : BaseConfig()
