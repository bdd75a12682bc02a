/*
 * Carries an action string for an update event, with one predefined action constant.
 */
package com.ty.industry.account.upload.bean

class UpdateEventModel {
    var action: String

    constructor(action: String) {
        this.action = action
    }

    companion object {
        const val ACTION_UPDATE_TIP = "action_update_tip"
    }
}
