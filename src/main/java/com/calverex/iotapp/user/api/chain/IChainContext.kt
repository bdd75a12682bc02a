/*
 * Declares a context that runs added IChain steps, advances or finishes them, and shares keyed
 * parameters.
 */
package com.calverex.iotapp.user.api.chain

interface IChainContext {
    fun execute()

    fun finish()

    fun proceed()

    fun proceedWithCallbacks(success: (() -> Unit)?, error: (() -> Unit)?)

    fun addChain(chain: IChain): IChainContext

    fun <T> getParam(key: String): T?

    fun putParam(key: String, value: Any)
}
