/*
 * Forwards id and name to the wrapped lambda and discards the isWalk flag.
 */
package com.talvatia.pay.saas.delegate


class ShowOpenTableResultCallback(
    private val result: (id: String, name: String) -> Unit
): Function3<String, String, Boolean, Unit> {
    override fun invoke(id: String, name: String, isWalk: Boolean) = result.invoke(id, name)
}
