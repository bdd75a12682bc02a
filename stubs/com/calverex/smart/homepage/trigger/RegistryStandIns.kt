/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on.
 */
package com.calverex.smart.homepage.trigger

import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService
import com.calverex.smart.homepage.trigger.api.HomepageTriggerListener

class HomepageTriggerService : AbsHomepageTriggerService() {
    override fun addListener(listener: HomepageTriggerListener) {}

    override fun removeListener(listener: HomepageTriggerListener) {}
}
