/*
 * Callbacks that drive an activation screen through loading, progress, errors, its steps and final
 * success.
 */
package com.calverex.smart.sassactivator.accesscontrol.ui.contract.view

interface IActivatorView {

    fun showErrorDialog(type: Int)

    fun showLoading() {}

    fun onBack() {}

    fun updateProgress(percent: Long)

    fun onActivateSuccess()

    fun updateToStepTwo()

    fun updateToStepThree()
}
