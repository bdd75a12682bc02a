/*
 * Maps two asset error codes to localized messages and otherwise shows the given message, all
 * through ToastUtil. ToastUtil.init must have run first, and an active toast lock drops them.
 */
package com.ty.industry.base.util

import android.content.Context
import com.ty.industry.base.R
import com.ty.industry.base.toast.ToastUtil

object ToastErrorUtil {
    val ERROR_ASEET_HAS_DEVICE = "2012"
    val ERROR_ASSET_EXIST = "2014"

    fun showToast(context: Context, errorCode: String?, errorMsg: String?) {
        when (errorCode) {
            ERROR_ASEET_HAS_DEVICE -> {
                ToastUtil.showToast(context.getString(R.string.industry_asset_delete_has_device))
            }
            ERROR_ASSET_EXIST -> {
                ToastUtil.showToast(context.getString(R.string.industry_asset_create_exist))
            }
            else -> {
                // A null or empty errorMsg shows nothing.
                ToastUtil.showToast(errorMsg)
            }
        }
    }
}
