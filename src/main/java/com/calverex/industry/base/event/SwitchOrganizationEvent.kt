package com.calverex.industry.base.event

/** Posted on the SDK event bus when the user switches to another organization. */
data class SwitchOrganizationEvent(val enterpriseCode: String?)
