/*
 * Wraps an action string for an event, with one refresh action defined.
 */
package com.ty.industry.asset.model

class AssetEventModel(var action: String) {
    companion object {
        /**
         * 刷新列表
         */
        const val ACTION_LIST_REFRESH = "action_list_refresh"
    }
}
