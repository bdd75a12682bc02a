package com.calverex.industry.base.util

import android.content.Context
import com.calverex.smart.api.router.UrlRouter

/**
 * 打开web页面
 * @param url 路径
 * @param title 标题
 * @param login 是否需要登录
 */
fun Context.openWebPage(url: String, title: String, login: Boolean) {
    val builder = UrlRouter.g(this, "thingweb")
        .c("Uri", url)
        .c("Title", title)
    // The Login flag is stored as a Boolean in the builder's bundle before routing.
    builder.a.putBoolean("Login", login)
    UrlRouter.d(builder)
}
