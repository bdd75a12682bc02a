/*
 * Each call builds a new repository instance rather than sharing one, so callers that need shared
 * state must hold on to the instance they received.
 */
package com.calverex.industry.device.util

import com.calverex.industry.device.repository.DeviceContainerRepository
import com.calverex.industry.device.repository.DeviceListRepository
import com.calverex.industry.device.repository.DeviceSearchRepository

internal object ServiceLocator {
    fun createContainerRepository(): DeviceContainerRepository {
        return DeviceContainerRepository()
    }

    fun createListRepository(): DeviceListRepository {
        return DeviceListRepository()
    }

    fun createSearchRepository(): DeviceSearchRepository {
        return DeviceSearchRepository()
    }
}
