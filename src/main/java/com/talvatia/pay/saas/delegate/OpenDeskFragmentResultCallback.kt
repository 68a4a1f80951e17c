/*
 * Adapts a two-argument result lambda to a three-argument callback, dropping the isOpenTable flag.
 */
package com.talvatia.pay.saas.delegate


class OpenDeskFragmentResultCallback(private val result: (id: String, name: String) -> Unit):
    Function3<String, String, Boolean, Unit> {
    override fun invoke(id: String, name: String, isOpenTable: Boolean) = result.invoke(id, name)
}
