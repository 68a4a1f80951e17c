package com.talvatia.pay.saas.activity.stock

/** The pre-check list: products counted by code before a stock plan. */
class PreStockListActivity : BaseStockConfrimActivity()
