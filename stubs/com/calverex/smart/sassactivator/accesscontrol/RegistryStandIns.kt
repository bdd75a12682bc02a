/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on.
 */
package com.calverex.smart.sassactivator.accesscontrol

import android.content.Context
import com.calverex.smart.sassactivator.accesscontrol.api.core.AbsDataInstance
import com.calverex.smart.sassactivator.accesscontrol.api.core.SassActivatorService
import com.calverex.smart.sassactivator.accesscontrol.manager.DataManager
import com.calverex.smart.sassactivator.accesscontrol.ui.activity.AccessControlDeviceListActivity

/** The access-control activation service: keeps the host's data instance and opens the product list. */
class SassActivatorServiceImp : SassActivatorService() {
    override fun setDataInstance(dataInstance: AbsDataInstance?) = DataManager.setDataInstance(dataInstance)

    override fun activate(context: Context, projectId: String, namespace: String, gid: Long) =
        AccessControlDeviceListActivity.start(context, projectId, namespace, gid)
}
