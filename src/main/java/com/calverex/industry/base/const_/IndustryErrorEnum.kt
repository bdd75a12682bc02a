package com.calverex.industry.base.const_

import android.content.Context
import com.calverex.industry.base.R

/**
 * 应用内产生的错误：错误码与提示文案
 */
enum class IndustryErrorEnum(val code: Int, private val messageRes: Int) {
    /** The account has no project to work in. */
    NO_PROJECT(20001, R.string.industry_error_no_project);

    fun getMessage(context: Context): String = context.getString(messageRes)
}
