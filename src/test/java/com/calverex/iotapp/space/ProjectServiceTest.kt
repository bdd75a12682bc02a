/*
 * Lists the demo account's two projects, then checks that checkProject on the second changes what
 * AssetService.subAssets returns for an empty parent id.
 */
package com.calverex.iotapp.space

import com.calverex.iotapp.LinkTestKit
import com.calverex.iotapp.asset.api.AssetService
import com.calverex.iotapp.asset.api.IAsset
import com.calverex.iotapp.space.api.IProject
import com.calverex.iotapp.space.api.ProjectService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProjectServiceTest {
    @Test
    fun listsTheProjectsAndSwitchingChangesTheAssetsServed() {
        LinkTestKit.signInDemo()
        val projects = LinkTestKit.value<List<IProject>> { ProjectService.listProjects(it) }
        assertEquals(listOf("Demo Plant", "North Warehouse"), projects.map { it.projectName })
        // Before any switch, the root assets are those of Demo Plant: only Workshop A.
        assertEquals(listOf("Workshop A"), LinkTestKit.value<List<IAsset>> { AssetService.subAssets("", it) }.map { it.assetName })

        // Selecting North Warehouse makes the same root query return Cold Store instead.
        assertTrue(LinkTestKit.value<Boolean> { ProjectService.checkProject(projects[1].projectId, it) })
        assertEquals(listOf("Cold Store"), LinkTestKit.value<List<IAsset>> { AssetService.subAssets("", it) }.map { it.assetName })
    }
}
