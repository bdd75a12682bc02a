package com.calverex.industry.account.event

/** Subscriber of RefreshPermissionEventModel on the SDK event bus. */
interface IRefreshPermissionEvent {
    fun onEventMainThread(model: RefreshPermissionEventModel)
}
