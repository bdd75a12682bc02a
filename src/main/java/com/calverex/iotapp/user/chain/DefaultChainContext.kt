/*
 * Runs a list of IChain steps in the order they were added, sharing one ChainParams store among
 * them and moving forward through an index. Each step either calls execute to start the next step,
 * finish to save the user and report success, or proceed to report an error.
 */
package com.calverex.iotapp.user.chain

import com.calverex.iotapp.auth.api.AuthService
import com.calverex.iotapp.user.UserStorage
import com.calverex.iotapp.user.api.chain.ChainParams
import com.calverex.iotapp.user.api.chain.IChain
import com.calverex.iotapp.user.api.chain.IChainContext
import com.calverex.iotapp.user.bean.UserImpl

class DefaultChainContext : IChainContext {
  private val tag = DefaultChainContext::class.java.simpleName
  private val chains = mutableListOf<IChain>()
  private val params = ChainParams()

  private var chainIndex = 0

  private var successCallback: (() -> Unit)? = null

  private var errorCallback: (() -> Unit)? = null

  override fun <T> getParam(key: String): T? = params.getParam(key)

  override fun addChain(chain: IChain): IChainContext {
    chains.add(chain)
    return this
  }

  override fun execute() {
    // proceed returns Unit, so finish runs only when no step is left; after the last step, execute
    // saves the user itself.
    nextChain()?.proceed(this) ?: finish()
  }

  override fun finish() {
    UserStorage.saveUser(
      UserImpl(
        uid = getParam<String>("uid") ?: "",
        username = getParam<String>("userName") ?: "",
        isThirdLogin = getParam<Boolean>("thirdConfig") ?: false
      )
    )
    AuthService.autoLogin()
    successCallback?.invoke()
  }

  override fun proceed() {
    errorCallback?.invoke()
  }

  override fun putParam(key: String, value: Any) {
    params.putParam(key, value)
  }

  override fun proceedWithCallbacks(success: (() -> Unit)?, error: (() -> Unit)?) {
    chainIndex = 0
    successCallback = success
    errorCallback = error
    // With an empty chain list, nothing runs and neither callback fires.
    nextChain()?.proceed(this)
  }

  fun nextChain(): IChain? {
    // With three steps, indexes 0 to 2 are handed out in turn and a fourth call returns null.
    return if (chainIndex >= 0 && chainIndex < chains.size) {
      chains[chainIndex].also { chainIndex++ }
    } else null
  }
}
