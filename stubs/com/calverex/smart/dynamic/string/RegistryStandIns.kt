/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on.
 */
package com.calverex.smart.dynamic.string

import com.calverex.android.dynamic_resource_api.AbsTransformerManagerService
import com.calverex.android.dynamic_resource_api.ViewAttributesTransformer
import com.calverex.smart.api.start.AbstractPipeLineRunnable

class DynamicStartPipeLine : AbstractPipeLineRunnable() {
    override fun run() {}
}

class NetworkRequestPipeline : AbstractPipeLineRunnable() {
    override fun run() {}
}

class ViewAttributeTransformerServiceImpl : AbsTransformerManagerService() {
    override fun registerTransformer(viewAttributesTransformer: ViewAttributesTransformer) {}
}
