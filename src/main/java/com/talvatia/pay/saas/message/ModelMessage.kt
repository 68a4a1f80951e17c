/*
 * Pairs a caller-given what with one read-only model of type T.
 */
package com.talvatia.pay.saas.message

import com.talvatia.pay.baselibrary.Messaage.BaseMessage

class ModelMessage<T>(what: Int, @JvmField val model: T) : BaseMessage(what)
