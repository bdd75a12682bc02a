/*
 * Singleton ISassActivator that forwards both calls unchanged to a SassActivatorService, found by
 * its interface name through MicroContext.
 */
package com.calverex.smart.sassactivator.accesscontrol.api

import android.content.Context
import com.calverex.smart.api.MicroContext
import com.calverex.smart.sassactivator.accesscontrol.api.core.AbsDataInstance
import com.calverex.smart.sassactivator.accesscontrol.api.core.ISassActivator
import com.calverex.smart.sassactivator.accesscontrol.api.core.QrConfigCallback
import com.calverex.smart.sassactivator.accesscontrol.api.core.SassActivatorService
import kotlin.Lazy

object SassActivator : ISassActivator {

    var qrConfigCallback: QrConfigCallback? = null

    /**
     * The lookup runs on the first access to service, and the result is cached for later calls.
     * Kotlin's default synchronized lazy means it runs once even across threads.
     */
    private val serviceLazy: Lazy<SassActivatorService> = lazy {
        MicroContext.findServiceByInterface(SassActivatorService::class.java.name)
    }

    private val service: SassActivatorService
        get() = serviceLazy.value

    override fun setDataInstance(dataInstance: AbsDataInstance?) {
        service.setDataInstance(dataInstance)
    }

    override fun activate(
        context: Context,
        projectId: String,
        namespace: String,
        gid: Long
    ) {
        service.activate(context, projectId, namespace, gid)
    }


}
