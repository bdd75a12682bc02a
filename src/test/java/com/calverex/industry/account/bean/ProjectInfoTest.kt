/*
 * Checks ProjectInfo's Moshi mapping and its Parcelable round trip, using a reflective adapter
 * from a plain Moshi.Builder. The first test shows that regionName takes the name, missing strings
 * become empty, unknown keys are ignored and the parcel copy equals the original. The second shows
 * that a project without a region is not counted as non-empty.
 */
package com.calverex.industry.account.bean

import android.os.Parcel
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProjectInfoTest {
    private val adapter = Moshi.Builder().build().adapter(ProjectInfo::class.java)

    @Test
    fun projectFromJsonFillsDefaultsAndSurvivesParcel() {
        val info = adapter.fromJson("""{"projectcode":"p1","name":"Plant","region":"EU","unknown":1}""")!!
        assertEquals("Plant", info.regionName)
        assertEquals("", info.tenantCode)
        val parcel = Parcel.obtain()
        parcel.writeParcelable(info, 0)
        // The read position must be rewound to 0 after writing, or readParcelable would start past
        // the written data.
        parcel.setDataPosition(0)
        assertEquals(info, parcel.readParcelable<ProjectInfo>(ProjectInfo::class.java.classLoader))
        // The output includes the defaults: tenantCode, both hosts and reginCode appear as empty
        // strings, and regionName as Plant.
        assertEquals("""{"projectcode":"p1","name":"Plant","region":"EU","tenantCode":"","sdf_host":"","atop_host":"","regionName":"Plant","reginCode":""}""", adapter.toJson(info))
    }

    @Test
    fun incompleteProjectIsEmpty() {
        assertFalse(adapter.fromJson("""{"projectcode":"p1","name":"Plant"}""")!!.isNotEmpty())
    }
}
