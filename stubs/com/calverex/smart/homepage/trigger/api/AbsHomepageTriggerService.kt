/* Stand-in for the vendor home page trigger service contract: listeners hear the home page triggers. */
package com.calverex.smart.homepage.trigger.api

import com.calverex.smart.api.service.MicroService

interface HomepageTriggerListener

abstract class AbsHomepageTriggerService : MicroService() {
    abstract fun addListener(listener: HomepageTriggerListener)

    abstract fun removeListener(listener: HomepageTriggerListener)
}
