/*
 * Routes a user into the app after login according to the SaaS list fetched for a project code.
 * onLoginSuccess requests the list; on failure it resets auth and reports the error, on success it
 * reports success first and then navigates. When the multi-organization flag is set in KvManager,
 * the organizations are queried: an expired, currently logged-in organization sends the user to
 * the organization list, and otherwise the project list is fetched before jumpMainActivity runs.
 * jumpMainActivity opens the main screen for zero or one SaaS entries, or the SaaS selection
 * screen for several.
 */
package com.calverex.industry.account.chain

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.calverex.iotapp.auth.api.AuthService
import com.dravalia.iotapp.organization.api.OrganizationService
import com.dravalia.iotapp.organization.api.bean.OrganizationBean
import com.calverex.industry.base.util.checkPrivacyAndOpen
import com.calverex.industry.saas.api.bean.SaasBean
import com.calverex.industry.saas.api.request.SaasApiRequest
import com.calverex.industry.saas.api.util.SaasUtil
import com.calverex.iotapp.common.IndustryCallBack
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.common.error.CommonError
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.iotapp.common.tools.toIntOrUnknown
import com.calverex.iotapp.space.api.IProject
import com.calverex.iotapp.space.api.ProjectService
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter

class SaasListChain {

    /**
     * 获取 SAAS 列表后的统一分发逻辑。
     */
    fun fetchProjectsAndJump(list: ArrayList<SaasBean>?, context: Activity) {
        // The project list is fetched but its result is ignored, so both success and failure end
        // in the same jump with the original SaaS list.
        ProjectService.listProjects(object : IndustryValueCallBack<List<IProject>> {
            override fun onError(code: Int, msg: String) {
                jumpMainActivity(list, context)
            }

            override fun onSuccess(value: List<IProject>) {
                jumpMainActivity(list, context)
            }

        })
    }

    fun jumpMainActivity(list: List<SaasBean>?, context: Activity) {
        // An empty list stores SaaS id 0 before the main screen opens, so no earlier SaaS id stays
        // selected.
        if (list?.isEmpty() == true) {
            SaasUtil.setSaasId(0)
            checkPrivacyAndOpen(context) {
                UrlRouter.execute(
                    UrlBuilder(context, "ty_industry_main_activity")
                        .putString("killOther", "true")
                        .putString("requestUserCancelApi", "true")
                )
            }
            return
        }
        // With exactly one entry its oemSaasId is stored and passed to the privacy check, so the
        // user lands in that SaaS without choosing.
        if (list?.size == 1) {
            val saasId = list[0].oemSaasId.toLong()
            SaasUtil.setSaasId(saasId)
            checkPrivacyAndOpen(context, saasId) {
                UrlRouter.execute(
                    UrlBuilder(context, "ty_industry_main_activity")
                        .putString("killOther", "true")
                        .putString("requestUserCancelApi", "true")
                )
            }

        } else {
            // Two or more entries open the selection screen with a copy of the list, leaving the
            // choice to the user.
            SaasUtil.openSaasSelect(context, ArrayList<SaasBean>(list!!))
        }

    }

    fun onLoginSuccess(context: Context, projectCode: String, callback: IndustryCallBack?) {
        // The success and error callbacks run from the asynchronous request, so the caller's
        // callback fires only after the network result arrives.
        SaasApiRequest().requestSaasListAsync(projectCode, onError = { errorCode, message ->
            // 请求失败时强制退出登录
            AuthService.reset()
            callback?.onError(errorCode.toIntOrUnknown(), message)
        }, onSuccess = { list ->
            if (context !is Activity) {
                // Navigation needs an Activity, so a plain Context is reported as an error and no
                // screen is opened.
                callback?.onError(
                    CommonError.UNKNOWN.code(),
                    "context is not instance of Activity"
                )
                return@requestSaasListAsync
            }
            callback?.onSuccess()

            if (KvManager.getBoolean("industry_if_multi_org_project", false)) {
                // The queried organizations only decide the route; the SaaS list from the login
                // request is what gets passed on in every branch.
                OrganizationService.queryOrganizations(object :
                    IndustryValueCallBack<List<OrganizationBean>> {
                    override fun onSuccess(value: List<OrganizationBean>) {
                        //多组织有过期的，去组织列表页面
                        if (value.firstOrNull { it.currentLogged && it.expiry } != null) {
                            // Only the organization that is both currently logged in and expired
                            // triggers this branch; one expired organization is enough.
                            val bundle = Bundle().apply {
                                putString(
                                    "root_activity",
                                    "LoginActivity"
                                )
                                // The SaaS list travels with the organization list screen so it
                                // can continue routing once an organization is chosen.
                                putSerializable("saas_list", ArrayList<SaasBean>(list))
                            }
                            val url = UrlRouter.makeBuilder(
                                context,
                                "industry_organization_list",
                                bundle
                            )
                            UrlRouter.execute(url)
                        } else {
                            fetchProjectsAndJump(ArrayList(list), context)
                        }
                    }

                    override fun onError(code: Int, msg: String) {
                        // A failed organization query falls back to the normal route instead of
                        // blocking login.
                        fetchProjectsAndJump(ArrayList(list), context)
                    }
                })
            } else {
                jumpMainActivity(list, context)
            }
        })
    }
}
