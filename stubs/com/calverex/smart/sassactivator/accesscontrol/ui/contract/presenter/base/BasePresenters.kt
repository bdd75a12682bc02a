/*
 * Stand-ins for the access-control bundle's presenter bases (not in the tree): the QR-code page's (a tap on its
 * title opens the help) and the pairing page's (start and stop waiting for devices).
 */
package com.calverex.smart.sassactivator.accesscontrol.ui.contract.presenter.base

import android.content.Context
import com.calverex.smart.android.mvp.presenter.BasePresenter

abstract class BaseQRCodePresenter : BasePresenter() {
    abstract fun showHelp(context: Context?)

    abstract fun startActivator()

    open fun onTitleClick(context: Context?) = showHelp(context)
}

abstract class BaseActivatorPresenter : BasePresenter() {
    abstract fun startActivator()

    abstract fun stopActivator()
}
