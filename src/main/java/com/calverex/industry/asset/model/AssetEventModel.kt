/*
 * Event that carries an action string; ACTION_LIST_REFRESH is the one action constant defined
 * here.
 */
package com.calverex.industry.asset.model

class AssetEventModel(var action: String) {

    companion object {
        const val ACTION_LIST_REFRESH = "action_list_refresh"
    }
}
