package com.calverex.smart.sassactivator.accesscontrol.utils

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.sassactivator.accesscontrol.manager.AppManager

/** The ways out of the access-control flow into the app's general pairing module. */
object ModuleBridge {
    /** Opens the pairing module in EZ mode or in AP mode. */
    fun startConfigModule(activity: Activity, isEzMode: Boolean) {
        val extras = Bundle().apply { putSerializable("config_mode", if (isEzMode) ConfigModeEnum.EZ else ConfigModeEnum.AP) }
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "config_device", extras))
    }

    /** A failed pairing was confirmed: the flow closes. */
    fun onConfigFailureConfirm() = AppManager.getInstance().finishAllActivities()
}
