/*
 * Turns callback-based space, device and home service calls into suspend functions that return the
 * callback's value or throw HighwayBusinessThrowable built from the error code and message. The
 * services are looked up lazily the first time they are used. Statistics requests go through
 * controlledRunner.runControlled, and device and home loads go through the shared
 * singleRunner.afterPrevious. getAllTotal then reads the overall count from the statistics list,
 * and release calls onDestroy on both plugins.
 */
package com.calverex.industry.device.repository

import android.content.Context
import com.calverex.industry.base.bean.HighwayBusinessThrowable
import com.calverex.industry.base.extension.ControlledRunner
import com.calverex.industry.base.extension.SingleRunner
import com.calverex.industry.device.bean.DevicesTabBean
import com.calverex.industry.middleware.space.AbsMiddlewareSpaceService
import com.calverex.industry.middleware.space.bean.AssetHomeInfoBean
import com.calverex.industry.middleware.space.bean.IMiddlewareSpaceStatistic
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class DeviceContainerRepository {
  /**
   * Typed to the statistics list and used only by queryDeviceStatistics.
   */
  private var controlledRunner = ControlledRunner<List<DevicesTabBean>>()
  /**
   * Shared by loadDevice and loadHomeDetail, so both kinds of load go through the same runner.
   */
  private val singleRunner = SingleRunner()

  /**
   * Kotlin's lazy keeps the first lookup result, including null, so an unavailable service stays
   * null for the life of this repository.
   */
  private val middlewareSpaceService: AbsMiddlewareSpaceService? by lazy {
    MicroContext.a(AbsMiddlewareSpaceService::class.java.name)
  }

  private val homePlugin: IThingHomePlugin? by lazy {
    PluginManager.service(IThingHomePlugin::class.java)
  }

  val thingDevicePlugin: IThingDevicePlugin? by lazy {
    PluginManager.service(IThingDevicePlugin::class.java)
  }

  private suspend fun getSpaceStatistics(
    context: Context, assetId: String?
  ) = suspendCoroutine<List<DevicesTabBean>> { continuation ->
    if (middlewareSpaceService == null) {
      // A missing service fails at once with code "-1" instead of leaving the caller suspended.
      continuation.resumeWithException(HighwayBusinessThrowable("-1", "space service unavailable"))
      return@suspendCoroutine
    }
    middlewareSpaceService?.getSpaceStatistics(
      context, assetId, object : IndustryValueCallBack<List<IMiddlewareSpaceStatistic>> {
        override fun onSuccess(value: List<IMiddlewareSpaceStatistic>) {
          // Converts each statistic into a DevicesTabBean with its type, total and type value, in
          // source order; an empty input resumes with an empty list.
          val list = ArrayList<DevicesTabBean>()
          for (statistic in value) {
            list.add(DevicesTabBean(statistic.statisticType, statistic.total, statistic.typeValue))
          }
          continuation.resume(list)

        }

        // The integer error code is turned into a string to fit HighwayBusinessThrowable.
        override fun onError(code: Int, msg: String) {
          continuation.resumeWithException(
            HighwayBusinessThrowable(code.toString(), msg)
          )

        }

      })
  }

  /**
   * Fetches the home info linked to an asset; unlike the device and home loads, it does not go
   * through a runner.
   */
  suspend fun getAssetAssociate(assetId: String): AssetHomeInfoBean =
    suspendCoroutine { continuation ->
      if (middlewareSpaceService == null) {
        continuation.resumeWithException(HighwayBusinessThrowable("-1", "space service unavailable"))
        return@suspendCoroutine
      }
      middlewareSpaceService?.getAssetHomeInfo(assetId, object :
        IndustryValueCallBack<AssetHomeInfoBean> {
        override fun onSuccess(value: AssetHomeInfoBean) {
          continuation.resume(value)
        }

        override fun onError(code: Int, msg: String) {
          continuation.resumeWithException(HighwayBusinessThrowable(code.toString(), msg))

        }
      })

    }

  suspend fun loadDevice(deviceId: String): DeviceBean = singleRunner.afterPrevious {
    suspendCoroutine { continuation ->
      val deviceBean = thingDevicePlugin?.devListCacheManager?.getDev(deviceId)
      if (deviceBean != null) {
        continuation.resume(deviceBean)
      } else {
        thingDevicePlugin?.dataInstance?.queryDev(deviceId, object :
          IThingDataCallback<DeviceBean> {
          override fun onSuccess(result: DeviceBean?) {
            // A successful callback with no bean is still reported as a failure with code "-1".
            if (result == null) {
              continuation.resumeWithException(
                HighwayBusinessThrowable(
                  "-1", "deviceBean is Empty"
                )
              )
              return
            }
            continuation.resume(result)
          }

          override fun onError(errorCode: String?, errorMessage: String?) {
            // orEmpty turns null codes or messages into empty strings.
            continuation.resumeWithException(
              HighwayBusinessThrowable(errorCode.orEmpty(), errorMessage.orEmpty())
            )
          }

        })
      }
    }
  }

  suspend fun loadHomeDetail(homeId: Long): HomeBean = singleRunner.afterPrevious {
    suspendCoroutine { continuation ->
      homePlugin?.newHomeInstance(
        homeId
      )?.getHomeDetail(object : IThingHomeResultCallback {
        override fun onError(errorCode: String?, errorMsg: String?) {
          continuation.resumeWithException(
            HighwayBusinessThrowable(errorCode.orEmpty(), errorMsg.orEmpty())
          )
        }

        override fun onSuccess(homeBean: HomeBean?) {
          // A null home bean is reported as a failure with code "-1".
          if (homeBean == null) {
            continuation.resumeWithException(
              HighwayBusinessThrowable(
                "-1", "homeBean is Empty"
              )
            )
            return
          }
          continuation.resume(homeBean)
        }
      })
    }
  }


  /**
   * Tears down both plugins through onDestroy.
   */
  fun release() {
    thingDevicePlugin?.onDestroy()
    homePlugin?.onDestroy()
  }

  /**
   * 寻找“总：XXX”
   */
  suspend fun getAllTotal(list: List<DevicesTabBean>): Int = suspendCoroutine { continuation ->
    val first = list.firstOrNull {
      // Takes the first entry typed "all". For example, [online total 3, all total 10] resumes
      // with 10, and a list with no "all" entry resumes with 0.
      it.statisticType == "all"
    }
    continuation.resume(
      if (first != null) {
        first.total.toInt()
      } else {
        0
      }
    )
  }

  /**
   * Runs the space statistics fetch inside controlledRunner so that requests for this list are
   * handled under its control.
   */
  suspend fun queryDeviceStatistics(context: Context, assetId: String?): List<DevicesTabBean> =
    controlledRunner.runControlled {
      getSpaceStatistics(context, assetId)
    }
}
