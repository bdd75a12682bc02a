/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on.
 */
package com.calverex.smart.pushcenter

import com.calverex.smart.api.PushCenterService
import com.calverex.smart.sdk.bean.push.ThingPushBean
import com.calverex.smart.api.start.AbstractPipeLineRunnable

class PushCenterManagerService : PushCenterService() {
    override fun parseThingPushBean(bean: ThingPushBean?) {}
}

class PushCenterPipeLine : AbstractPipeLineRunnable() {
    override fun run() {}
}
