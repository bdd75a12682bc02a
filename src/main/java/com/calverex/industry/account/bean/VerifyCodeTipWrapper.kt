/*
 * Pairs a countdown time with an optional success message.
 */
package com.calverex.industry.account.bean

data class VerifyCodeTipWrapper(val countDownTime: Long, val successMessage: String?)
