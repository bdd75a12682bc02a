/*
 * Exercises the project-aware space calls. A space is created, renamed, read back and removed in
 * project p1002, and root spaces are listed both with and without a project. Then the devices and
 * statistics of space a2002 are read.
 */
package com.calverex.iotapp.space

import com.calverex.iotapp.LinkTestKit
import com.calverex.iotapp.space.api.IDeviceStatistic
import com.calverex.iotapp.space.api.ISpace
import com.calverex.iotapp.space.api.ISpaceDeviceListResult
import com.calverex.iotapp.space.api.SpaceServiceWithProject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpaceServiceTest {
    /**
     * Returns the names of the root spaces. With a null project, the demo account gets Workshop A,
     * not p1002's Cold Store.
     */
    private fun children(project: String?) =
        LinkTestKit.value<List<ISpace>> { SpaceServiceWithProject.getChildSpacesWithProject("", project, it) }.map { it.spaceName }

    @Test
    fun spacesOfAProjectAreCreatedRenamedRemovedAndTheirDevicesListed() {
        LinkTestKit.signInDemo()
        assertEquals(listOf("Cold Store"), children("p1002"))
        assertNull(LinkTestKit.done { SpaceServiceWithProject.createSpaceWithProject("Dock", null, "p1002", it) })
        // Index 1 relies on the new space being listed after Cold Store, the only space p1002 had
        // before.
        val dock = LinkTestKit.value<List<ISpace>> { SpaceServiceWithProject.getChildSpacesWithProject("", "p1002", it) }[1]
        assertNull(LinkTestKit.done { SpaceServiceWithProject.updateSpaceWithProject(dock.spaceId, "Dock 2", "p1002", it) })
        assertEquals("Dock 2", LinkTestKit.value<ISpace> { SpaceServiceWithProject.getSpaceWithProject(dock.spaceId, "p1002", it) }.spaceName)
        assertNull(LinkTestKit.done { SpaceServiceWithProject.removeSpaceWithProject(dock.spaceId, "p1002", it) })
        // Listing without a project also shows that Dock 2's removal from p1002 did not touch the
        // other project's root.
        assertEquals(listOf("Workshop A"), children(null))

        // The name search for Door inside a2002 returns only devices whose spaceId is a2002
        // itself.
        val page = LinkTestKit.value<ISpaceDeviceListResult> { SpaceServiceWithProject.getDevicesByName("a2002", "Door", 20, null, it) }
        assertEquals(listOf("a2002"), page.devices.map { it.spaceId })
        val stats = LinkTestKit.value<List<IDeviceStatistic>> { SpaceServiceWithProject.getStatistics("a2002", it) }
        // These per-space totals, 2, 1 and 1, differ from the 3, 2 and 1 that AssetService reports
        // for a2001.
        assertEquals(listOf(2L, 1L, 1L), stats.map { it.total })
    }
}
