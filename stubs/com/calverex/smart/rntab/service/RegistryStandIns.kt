/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on.
 */
package com.calverex.smart.rntab.service

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.rntab.api.AbsPanelTabService

/** No panel bundles are installed here, so no panel folders need keeping. */
class PanelTabServiceManager : AbsPanelTabService() {
    override fun Y(): List<String> = emptyList()

    override fun C(): List<String> = emptyList()
}
