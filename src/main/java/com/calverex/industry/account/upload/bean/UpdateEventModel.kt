/*
 * Event carrying an action string; ACTION_UPDATE_TIP is the only action value defined here.
 */
package com.calverex.industry.account.upload.bean

class UpdateEventModel(var action: String) {

    companion object {
        const val ACTION_UPDATE_TIP = "action_update_tip"
    }
}
