/*
 * Maps two known error codes to fixed localized messages and shows any other error's own message.
 */
package com.calverex.industry.base.util

import android.content.Context
import com.calverex.industry.base.R
import com.calverex.industry.base.toast.ToastUtil

object ToastErrorUtil {

    private val errorCodeFirst = "2012"
    private val errorCodeSecond = "2014"

    fun showErrorToast(context: Context,errorCode:String?,errorMsg:String?){
        // Codes are compared as exact strings; a null or unknown code falls to else, where a null
        // or empty errorMsg shows nothing.
        when(errorCode){
            errorCodeFirst->{
                ToastUtil.showToast(context.getString(R.string.b))
            }
            errorCodeSecond->{
                ToastUtil.showToast(context.getString(R.string.a))
            }
            else->{
                ToastUtil.showToast(errorMsg)
            }
        }
    }
}
