/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on.
 */
package com.calverex.smart.stat

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.api.start.AbstractPipeLineRunnable

class StatPipeLine : AbstractPipeLineRunnable() {
    override fun run() {}
}

class StatServiceImpl : com.calverex.smart.statapi.StatService()

class StatUploadInitPipeline : AbstractPipeLineRunnable() {
    override fun run() {}
}
