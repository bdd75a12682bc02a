/* Stand-in for the vendor relation service type: the home the app's relations (rooms, devices) belong to. */
package com.calverex.smart.commonbiz.relation.api

import com.calverex.smart.api.service.MicroService

abstract class AbsRelationService : MicroService() {
    /** The current home's id. */
    abstract fun h0(): Long
}
