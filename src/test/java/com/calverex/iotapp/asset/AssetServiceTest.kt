/*
 * Exercises AssetService for the demo account on a freshly reset cloud: it creates, renames and
 * removes assets under a2001, then pages and counts the devices of a2001 and its sub-assets. Every
 * call goes through LinkTestKit. value returns the callback's value or throws CodeError, and done
 * returns null on success or the error code otherwise.
 */
package com.calverex.iotapp.asset

import com.calverex.iotapp.LinkTestKit
import com.calverex.iotapp.asset.api.AssetService
import com.calverex.iotapp.asset.api.IAsset
import com.calverex.iotapp.asset.api.IAssetDeviceListResult
import com.calverex.iotapp.asset.api.IDeviceStatistic
import com.calverex.iotapp.common.kv.KvManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AssetServiceTest {
    /**
     * Lists the direct children of parent. A failed call throws CodeError and ends the test.
     */
    private fun children(parent: String) = LinkTestKit.value<List<IAsset>> { AssetService.subAssets(parent, it) }

    @Test
    fun createdAssetIsListedKeepsItsNewNameAndOnlyAnEmptyOneIsRemoved() {
        LinkTestKit.signInDemo()
        assertNull(LinkTestKit.done { AssetService.create("Paint Shop", "a2001", it) })
        // single fails if the create left zero or several children named Paint Shop. The path
        // joins the parent's name and the new name with a slash, giving Workshop A/Paint Shop.
        val created = children("a2001").single { it.assetName == "Paint Shop" }
        assertEquals("Workshop A/Paint Shop", created.path)

        assertNull(LinkTestKit.done { AssetService.update(created.assetId, "Paint Shop 2", it) })
        assertEquals("Paint Shop 2", LinkTestKit.value<IAsset> { AssetService.asset(created.assetId, it) }.assetName)

        assertEquals(1120, LinkTestKit.done { AssetService.remove("a2002", it) })
        assertNull(LinkTestKit.done { AssetService.remove(created.assetId, it) })
        assertEquals(listOf("Assembly Line 1"), children("a2001").map { it.assetName })
    }

    @Test
    fun devicesOfAnAssetAndItsSubAssetsArePagedAndCounted() {
        LinkTestKit.signInDemo()
        // Three devices at page size 2 come back as 2 plus 1. The first page has hasMore set, and
        // its lastRowKey fetches the remaining Door Contact.
        val page = LinkTestKit.value<IAssetDeviceListResult> { AssetService.devices("a2001", null, 2, null, it) }
        assertEquals(listOf("Boiler Sensor", "Line Gateway"), page.devices.map { it.deviceName })
        assertEquals(true, page.hasMore)
        val next = LinkTestKit.value<IAssetDeviceListResult> { AssetService.devices("a2001", null, 2, page.lastRowKey, it) }
        assertEquals(listOf("Door Contact"), next.devices.map { it.deviceName })
        val online = LinkTestKit.value<IAssetDeviceListResult> { AssetService.devices("a2001", "online", 20, null, it) }
        assertEquals(2, online.devices.size)
        // The first two totals, 3 and 2, match the three devices listed and the two online ones
        // found above.
        val stats = LinkTestKit.value<List<IDeviceStatistic>> { AssetService.statistics("a2001", it) }
        assertEquals(listOf(3L, 2L, 1L), stats.map { it.total })
        // By now the asset calls have stored 5001 in KvManager under HOME_ID_SPLICE_a2001.
        assertEquals(5001L, KvManager.getLong("HOME_ID_SPLICE_a2001"))
    }
}
