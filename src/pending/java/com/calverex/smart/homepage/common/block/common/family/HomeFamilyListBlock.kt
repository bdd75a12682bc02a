/*
 * Works out two home-page flags, whether to show the function manager and whether to show the
 * dashboard, from the home list and per-home extra info, and publishes them through the common
 * logic service. onCreate registers two boolean blocks whose event names and bundle keys match the
 * ones the send helpers later execute. loadFamilyState runs both fetches at once, each falling
 * back to cached data on error, then finds the current home by id. An empty or missing list sends
 * only the function-manager flag, based on whether the current home is the default family.
 */
package com.calverex.smart.homepage.common.block.common.family

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.bean.FamilyExtraInfoBean
import com.calverex.smart.family.api.AbsFamilyBusinessService
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.BaseLogicBlock
import com.calverex.smart.homepage.api.homeBlockLog
import com.calverex.smart.homepage.block.common.CommonBooleanBlock
import com.calverex.smart.homepage.repo.api.AbsHomeRepoService
import com.calverex.smart.homepage.utils.FamilyHomeUtils
import com.calverex.smart.sdk.api.IResultCallback
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class HomeFamilyListBlock protected constructor(): BaseLogicBlock(null,null) {
    /**
     * Every use is null-safe, so without this service the extra info is never fetched and
     * loadFamilyState sends nothing.
     */
    val familyService:AbsFamilyService? = serviceOf<AbsFamilyService>()

    override fun onCreate(owner: LifecycleOwner) {
        serviceOf<AbsHomeCommonLogicService>()?.apply {
            // The event name and boolean key here must stay identical to those in
            // sendFamilyStateChanged, or the executed bundle will not reach this block.
            registerBlock(CommonBooleanBlock(owner,"home_family_state_changed","show_func_manager"))
            registerBlock(CommonBooleanBlock(owner,"home_dashboard_changed","show_dashboard"))
        }
    }

    private fun sendDashboardChanged(show:Boolean){
        serviceOf<AbsHomeCommonLogicService>()?.executeBlock(
            "home_dashboard_changed",
            Bundle().apply {
                putBoolean("show_dashboard",show)
            }
        )
    }

    private fun sendFamilyStateChanged(show:Boolean){
        serviceOf<AbsHomeCommonLogicService>()?.executeBlock(
            "home_family_state_changed",
            Bundle().apply {
                putBoolean("show_func_manager",show)
            }
        )
    }

    /**
     * Removes every block registered under "home_family_list"; loadFamilyState calls it last,
     * after both flags are sent.
     */
    private fun sendFamilyListRefresh(){
        serviceOf<AbsHomeCommonLogicService>()?.removeBlocks("home_family_list")
    }

    /**
     * Suspends until queryHomeList calls back; on error it resumes with a copy of homeListCache,
     * which may itself be null.
     */
    suspend fun getFamilyList(): List<HomeBean>? = suspendCoroutine { con->
        val service: AbsHomeRepoService? = MicroContext.findService(AbsHomeRepoService::class.java.name)
        service?.homeProxy?.homeManager?.queryHomeList(object :IThingGetHomeListCallback{
            override fun onSuccess(homeBeans: MutableList<HomeBean>?) {
               con.resume(homeBeans)
            }

            override fun onError(errorCode: String?, error: String?) {
                val list = service?.homeProxy?.homeListCache?.toMutableList()
                con.resume(list)
            }
        })
    }

    /**
     * Resumes with homeExtraInfoMap on both success and error, so a failed fetch still yields
     * whatever map the service already holds.
     */
    suspend fun requestHomeExtraInfo(): Map<Long, FamilyExtraInfoBean>? = suspendCoroutine { con->
        familyService?.fetchHomeExtraInfo(object : IResultCallback {
            override fun onSuccess() {
                con.resume(familyService?.homeExtraInfoMap)
            }

            override fun onError(code: String?, error: String?) {
                con.resume(familyService?.homeExtraInfoMap)
            }
        })
    }

    private suspend fun CoroutineScope.loadFamilyState(activity: FragmentActivity){
        // Both requests start before either await, so they run concurrently inside the caller's
        // scope.
        val defHomeListAsync = async { getFamilyList() }
        val defHomeExtraAsync = async { requestHomeExtraInfo() }

        val homeList = defHomeListAsync.await()
        val extraMap = defHomeExtraAsync.await()

        familyService?.let {
            if (homeList.isNullOrEmpty()) {
                // Falls back to false when the business service or its logic is missing, which
                // sends true and shows the function manager.
                val defailtHome = serviceOf<AbsFamilyBusinessService>()?.getDefaultFamilyLogic(activity)
                    ?.isDefaultFamily(it.currentHomeId, it.currentHomeName) ?: false
                homeBlockLog(TAG, "request failed, is default home:$defailtHome")
                sendFamilyStateChanged(!defailtHome)
            } else {
                // Null when the current home id is not in the fetched list.
                var currentHome = homeList.find { home->
                    home.homeId == it.currentHomeId
                }
                // With no matching home the lookup uses key 0L, e.g. current id 42 absent from the
                // list reads extraMap[0L].
                val currentExtra = extraMap?.get(currentHome?.homeId ?: 0L)

                val showFuncManager = FamilyHomeUtils.shouldShowFuncManager(
                    activity,
                    homeList,
                    currentHome,
                    currentExtra
                )
                sendFamilyStateChanged(showFuncManager)

                val showDashboard = FamilyHomeUtils.isFamilyInfoComplete(
                    activity, currentHome,
                    currentExtra
                )
                homeBlockLog(TAG, "compose success, show func:${showFuncManager}, info complete:${showDashboard}")
                sendDashboardChanged(showDashboard)

                // Reached only when the list is non-empty, so a failed or empty fetch removes no
                // blocks.
                sendFamilyListRefresh()
            }
        }
    }

    companion object {
        private const val TAG = "HomeFamilyListBlock"
    }
}
