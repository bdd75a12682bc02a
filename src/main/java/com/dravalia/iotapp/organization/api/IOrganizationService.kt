/*
 * Declares asynchronous organization operations whose results arrive only through the supplied
 * callback, never a return value. OrganizationService forwards its static calls to an
 * implementation obtained from the installed plugin.
 */
package com.dravalia.iotapp.organization.api

import com.dravalia.iotapp.organization.api.bean.OrganizationBean
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.user.api.bean.UserBean

interface IOrganizationService {
    /**
     * 查询组织列表
     */
    fun queryOrganizations(callback: IndustryValueCallBack<List<OrganizationBean>>)

    /**
     * 获取用户信息
     */
    fun fetchUser(terminalId: String, enterpriseCode: String, callback: IndustryValueCallBack<UserBean>)

    /**
     * 检查企业是否存在
     */
    fun checkEnterprise(enterpriseCode: String, callback: IndustryValueCallBack<Boolean>)
}
