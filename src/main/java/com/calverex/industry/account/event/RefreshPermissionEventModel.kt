package com.calverex.industry.account.event

/** Posted on the SDK event bus when the user comes back from the app's system settings: permission rows read again. */
class RefreshPermissionEventModel
