/*
 * Static entry point for user operations that forwards each call to an IUserService obtained once,
 * on first use, from the IUserPlugin registered with PluginManager. Each method is a @JvmStatic
 * companion function, so Java callers reach it without an instance, and results arrive only
 * through the supplied callback.
 */
package com.calverex.iotapp.user.api

import com.calverex.iotapp.common.IndustryCallBack
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.user.api.bean.LoginSuccessData
import com.calverex.iotapp.user.api.bean.UserInfoBean
import com.calverex.iotapp.user.api.bean.UserTicketBean
import com.calverex.sdk.core.PluginManager

class UserService {
    companion object{
        /**
         * lazy runs in its default synchronized mode, so the lookup happens at most once, and a
         * null result is cached as well and never retried.
         */
        private val userServiceLazy = lazy {
            val plugin = PluginManager.service(IUserPlugin::class.java)
            plugin?.getUserService()
        }

        /**
         * When no plugin or service was found this returns null, and every method below then does
         * nothing and never invokes its callback.
         */
        private fun getUserService(): IUserService?{
            return userServiceLazy.value
        }


        /**
         * 获取用户信息
         */
        @JvmStatic
        fun getUserInfo(callBack: IndustryValueCallBack<UserInfoBean>) {
            getUserService()?.getUserInfo(callBack)
        }

        /**
         * 通过saas_id获取用户信息
         */
        @JvmStatic
        fun getUserInfoBySaasId(saasId: String?, callBack: IndustryValueCallBack<UserInfoBean>) {
            getUserService()?.fetchUserInfo(saasId, callBack)
        }

        /**
        获取用户的ticket信息
         */
        @JvmStatic
        fun getUserTicket(callBack: IndustryValueCallBack<UserTicketBean>) {
            getUserService()?.fetchUserTicket(callBack)
        }

        /**
         * 尝试登录
         */
        @JvmStatic
        fun login(params: Map<String, String>,callback: IndustryValueCallBack<LoginSuccessData>) {
            getUserService()?.loginWithParams(params,callback)
        }

        /**
         * 退出登录
         */
        @JvmStatic
        fun logout(callback: IndustryCallBack) {
            getUserService()?.logout(callback)
        }
    }
}
