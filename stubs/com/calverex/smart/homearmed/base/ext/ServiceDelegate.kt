/* Stand-in for the home-security base kit's service delegate: the registered service of an interface, looked up on each read. */
package com.calverex.smart.homearmed.base.ext

import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroService
import kotlin.reflect.KProperty

class ServiceDelegate<T : MicroService>(private val interfaceName: String) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? = MicroContext.findServiceByInterface<T>(interfaceName)
}
