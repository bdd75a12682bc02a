/*
 * Registers an @ArcherGroup implementation of IArcherGroup whose suspend check unconditionally
 * returns true.
 */
package com.calverex.industry.device_detail.group

import com.calverex.smart.archer.anno.ArcherGroup
import com.calverex.smart.archer.api.group.IArcherGroup

/**
 * 组间逻辑控制
 */
@ArcherGroup
class DetailSectionGroup  : IArcherGroup {

    override suspend fun a(): Boolean {
        return true;
    }
}
