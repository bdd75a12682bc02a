/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on.
 */
package com.zenlanex.smart.gzlminiapp.smart.init

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.api.start.AbstractPipeLineRunnable

class GZLMiniAppAdapterInjectService : MicroService()

class GZLMiniAppHomeIdlePipeLine : AbstractPipeLineRunnable() {
    override fun run() {}
}

class GZLMiniAppPipeLine : AbstractPipeLineRunnable() {
    override fun run() {}
}

class GZLMiniAppPreloadWebViewPipeLine : AbstractPipeLineRunnable() {
    override fun run() {}
}
