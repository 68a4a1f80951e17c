package com.talvatia.pay.saas.config.model

/** The ticket printing settings, handed to each ticket printer. */
class TicketConfig : BaseConfig()
