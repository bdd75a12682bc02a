/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on.
 */
package com.calverex.smart.commonbiz.relation

import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.relation.api.AbsRelationService

/** The current home is the family service's. */
class RelationServiceManager : AbsRelationService() {
    override fun h0(): Long =
        MicroServiceManager.b().a<AbsFamilyService>(AbsFamilyService::class.java.name)?.currentHomeId ?: 0L
}
