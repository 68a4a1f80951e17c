/*
 * Pairs a caller-given what with one read-only boolean value.
 */
package com.talvatia.pay.saas.message

import com.talvatia.pay.baselibrary.Messaage.BaseMessage

class BooleanMessage(what: Int, @JvmField val value: Boolean) : BaseMessage(what)
