package com.talvatia.pay.saas.config.model

/**
 * Checkout settings of this device (section cashierDis). Its settings are added as the screens
 * that read them come in.
 */
class CashierDisConfig : BaseConfig()
