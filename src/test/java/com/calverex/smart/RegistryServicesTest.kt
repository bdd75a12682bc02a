/*
 * Looks up the ZigBee, home-data and sensor services through MicroContext and checks their
 * concrete types and starting states. It also checks how instances are shared. Service lookups
 * return one shared instance per process, while the sensors service builds a new manager on every
 * call.
 */
package com.calverex.smart

import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.homearmed.zigbee.api.ZigBeeService
import com.calverex.smart.homearmed.zigbee.api.entity.ZigBeeStatusType
import com.calverex.smart.homearmed.zigbee.api.impl.ZigBeeServiceImpl
import com.calverex.smart.homepage.HomeDataService
import com.calverex.smart.homepage.api.AbsHomeDataService
import com.calverex.smart.sensors.ThingSensorManager
import com.calverex.smart.sensors.api.AbsSensorsService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RegistryServicesTest {
    /**
     * The service is looked up under the reified type's class name and cast to T. If the
     * registration is wrong, the failure appears as a ClassCastException at the call site.
     */
    private inline fun <reified T> find(): T = MicroContext.findServiceByInterface<MicroService>(T::class.java.name) as T

    @Test
    fun theRegistryServesTheBundlesHomeZigbeeAndSensorServicesOncePerProcess() {
        val zigbee = find<ZigBeeService>()
        assertTrue(zigbee is ZigBeeServiceImpl)
        // A freshly found ZigBee service reports EMPTY before anything has been paired.
        assertEquals(ZigBeeStatusType.EMPTY, zigbee.getStatusType())
        // A second lookup must return the very same object, not a new one.
        assertSame(zigbee, find<ZigBeeService>())
        val home = find<AbsHomeDataService>()
        assertTrue(home is HomeDataService)
        // The home data API's visible state starts at false.
        assertEquals(false, home.getHomeDataApi().getVisibleState().value)
        val sensors = find<AbsSensorsService>()
        val context = RuntimeEnvironment.getApplication()
        val manager = sensors.createSensorManager(context, "dev1", 1)
        assertTrue(manager is ThingSensorManager)
        // Two calls with identical arguments still return distinct managers, so managers are never
        // cached by device id.
        assertNotSame(manager, sensors.createSensorManager(context, "dev1", 1))
    }
}
