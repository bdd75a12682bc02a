package com.calverex.smart.sassactivator.accesscontrol.api

/** The bind-result page's toolbar action: done, or retry while the page's own retry button shows. */
interface IToolbarStateListener {
    fun onDoneState()

    fun onRetryState()

    fun onBottomButtonShown() = onRetryState()

    fun onBottomButtonHidden() = onDoneState()
}
