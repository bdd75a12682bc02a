package com.calverex.industry.account.chain

/**
 *
 * 登录V2业务统一管理类
 *
 */
object LoginV2BusinessManager : BaseLoginBusinessManager()
