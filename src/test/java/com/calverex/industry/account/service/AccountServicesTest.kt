/*
 * Looks services up by interface name in MicroContext and calls them directly. The compliance test
 * signs in, reads the profile through the profile interceptor's callback, then asks whether an
 * export is allowed, waiting on each callback with awaitCloud. The language test stores a saved
 * locale and reads it back as a Locale.
 */
package com.calverex.industry.account.service

import com.calverex.industry.account.AccountTestKit
import com.calverex.safety.compliance.base.api.IBoolResultCallback
import com.calverex.safety.compliance.base.api.IProfileResultCallback
import com.calverex.safety.compliance.base.bean.ProfileBean
import com.calverex.saas.os.custom.api.compliance.ComplianceSaaSApi
import com.calverex.smart.api.MicroContext
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugStatusService
import com.calverex.smart.android.base.database.StorageHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.cloud.awaitCloud
import java.util.Locale

/** Services the registry hands to the vendor bundles: the compliance pages' profile and export, the app's language. */
@RunWith(RobolectricTestRunner::class)
class AccountServicesTest {
    @Test
    fun theCompliancePagesReadTheProfileAndMayAskForOneExport() {
        AccountTestKit.signedIn()
        // The service and its profileNetInterceptor are both required; !! fails the test if either
        // is missing.
        val api = MicroContext.findServiceByInterface<ComplianceSaaSApi>(ComplianceSaaSApi::class.java.name)!!.profileNetInterceptor!!
        var profile: ProfileBean? = null
        api.getUserBizInfo("app", object : IProfileResultCallback {
            // Only the result branch sets profile, so an error leaves it null and awaitCloud keeps
            // waiting instead of failing at once.
            override fun onResult(p: ProfileBean) { profile = p }
            override fun onError(code: String, message: String) {}
        })
        awaitCloud { profile != null }
        assertEquals("demo", profile!!.username)
        var exportable: Boolean? = null
        api.checkExportAvailable(object : IBoolResultCallback {
            override fun onSuccess(result: Boolean) { exportable = result }
            // An error sets exportable to false, so the wait ends and assertTrue reports the
            // failure.
            override fun onError(code: String, message: String) { exportable = false }
        })
        awaitCloud { exportable != null }
        assertTrue(exportable!!)
    }

    @Test
    fun theAppLocaleIsTheSavedLanguage() {
        // The stored value joins a label, a language and a country with &&; de and DE must come
        // back as Locale("de", "DE").
        StorageHelper.setStringValue("saved_language_locale", "Deutsch&&de&&DE")
        val service = MicroContext.findServiceByInterface<AbsLanguageDebugStatusService>(AbsLanguageDebugStatusService::class.java.name)!!
        assertEquals(Locale("de", "DE"), service.s0(RuntimeEnvironment.getApplication()))
    }
}
