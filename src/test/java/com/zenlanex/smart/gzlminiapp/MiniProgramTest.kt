/*
 * Robolectric tests of the mini-program container. A tab fragment loads a package written into the
 * sandbox and opens its entry page in a WebView. Language texts come first from StandInCloud and
 * then from an offline package file, and both end up where readI18nFile reads them. The debug-tool
 * fragments report adapter checks and store the chosen JS engine. Each test gets MicroContext
 * initialised first and hosts its fragments through host().
 */
package com.zenlanex.smart.gzlminiapp

import android.os.Looper
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.api.MicroContext
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18n
import com.zenlanex.smart.gzlminiapp.core.offline.GZLOfflineI18n
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppFragmentService
import com.calverex.smart.api.service.MicroServiceManager
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLExternalFragment
import com.zenlanex.smart.gzlminiapp.ide.dtools.DToolsSettingFragment
import com.zenlanex.smart.gzlminiapp.ide.dtools.DToolsSmartApiTestFragment
import com.zenlanex.smart.gzlminiapp.performance.PerformanceWindowManager
import com.alibaba.fastjson.JSON
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.cloud.StandInCloud
import standin.cloud.awaitCloud
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MiniProgramTest {
    /**
     * This is a getter, so each use reads the application of the current test rather than one
     * captured earlier.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = MicroContext.init(app)

    /**
     * Creates, starts and resumes a FragmentActivity. The fragment is attached with commitNow, so
     * it exists when this returns. Idling the main looper lets work posted during its creation run
     * before the caller inspects it.
     */
    private fun host(fragment: Fragment): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun miniAppTabLaunchesTheLocalPackageOnItsEntryPage() {
        // parentFile!!.mkdirs() runs before writeText, because the sandbox folder for "mp1" may
        // not exist yet. The entry path written here is the one the assertions below expect.
        File(GZLSandboxMiniApp.getInstance().getMiniAppPath("mp1"), "app.json").apply { parentFile!!.mkdirs() }
            .writeText("""{"entryPagePath":"pages/home/index","pages":{"pages/home/index":{}}}""")
        val service = MicroServiceManager.getInstance().findServiceByInterface<AbsMiniAppFragmentService>(AbsMiniAppFragmentService::class.java.name)!!
        // The cast fails the test at once if the service returns another fragment type.
        val tab = service.createMiniAppFragment("mp1") as GZLExternalFragment
        host(tab)
        // u0 runs only after the tab is attached and the looper has idled; the checks that follow
        // read what the tab holds afterwards.
        service.u0("mp1")
        val mini = tab.miniApp!!
        assertEquals("mp1", mini.miniAppId)
        assertEquals("pages/home/index", tab.pageViewModel.pagePath)
        assertTrue(mini.isPageVisible)
        // Exactly one stack entry is expected: the pair of "99" and the entry page path.
        assertEquals(listOf("99" to "pages/home/index"), MiniAppStackUtil.getInstance("mp1", "mp1").pages)
        val page = tab.webViewContainer!!.getChildAt(0) as WebView
        // lastLoadedUrl is the URL last passed to loadUrl on this WebView; it must end in the app
        // id, the page path and ".html".
        assertTrue(shadowOf(page).lastLoadedUrl.endsWith("mp1/pages/home/index.html"))
        assertTrue(PerformanceWindowManager.lastReport!!.startsWith("Page load time"))
    }

    @Test
    fun languageTextsComeFromTheCloudAndFromTheOfflinePackage() {
        StandInCloud.get().reset()
        // The id "mp1" and entry page "e1" are the same ones passed to updateI18n below, so the
        // check builder refers to this registered app.
        val mini = GZLMiniAppManager.getInstance().obtainMiniApp(true)!!.apply { setMiniAppId("mp1"); setEntryPage("e1") }
        GZLMiniAppManager.getInstance().registerMiniApp("mp1", "e1", mini)
        val builder = BaseEntranceCheck.CheckBuilder.newBuilder(mini)
        var result: GZLCheckResult<Any>? = null
        // Both callbacks set result, so the wait below stops on success or failure; the isSuccess
        // assertion then tells them apart.
        GZLMiniAppI18n.updateI18n(builder, "2", "en", "e1", object : IGZLResultCallback2<GZLCheckResult<Any>> {
            override fun onSuccess(r: GZLCheckResult<Any>) { result = r }
            override fun onFail(r: GZLCheckResult<Any>) { result = r }
        })
        // awaitCloud idles the main looper every 5 ms until result is set, and fails after 30 s by
        // default.
        awaitCloud { result != null }
        assertTrue(result!!.isSuccess)
        assertEquals("Plant overview", mini.langMessages.getString("title"))
        assertTrue(GZLMiniAppI18n.readI18nFile(builder, "en")!!.contains("Plant overview"))

        val offlineDir = File(GZLSandboxMiniApp.getInstance().getPathProvider().getOfflineDir()).apply { mkdirs() }
        // The file name must match the "i18n" entry parsed on the next line, and it sits in the
        // offline folder the loader reads from.
        File(offlineDir, "mp1_en.json").writeText("""{"langContent":{"en":{"title":"Offline overview"}}}""")
        val offline = JSON.parseObject("""{"miniprograms":{"mp1":{"i18n":{"en":"mp1_en.json"}}}}""", GZLOfflineInfoBean::class.java)
        val loader = GZLOfflineI18n(builder, offline)
        loader.loadI18n()
        // loader.langKey is used instead of "en", because both the saved file and its langContent
        // object are keyed by the language the loader chose.
        val saved = JSON.parseObject(GZLMiniAppI18n.readI18nFile(builder, loader.langKey))
        assertEquals("Offline overview", saved.getJSONObject("langContent").getJSONObject(loader.langKey).getString("title"))
    }

    @Test
    fun debugToolsReportTheAdapterChecksAndKeepTheChosenEngine() {
        val report = DToolsSmartApiTestFragment()
        val activity = host(report)
        // tvResult is read right after the click with no looper idle, so the checks must write
        // their report during the click itself.
        report.binding.btnStart.performClick()
        val text = report.binding.tvResult.text.toString()
        // The report is passed as the assertion message, so a failure prints all of it.
        assertTrue(text, text.contains("MMKVAdapter\n  ● set(String)--> ✅PASS"))
        assertTrue(text, text.contains("getAllKeys--> ✅PASS"))

        val settings = DToolsSettingFragment()
        // replace swaps the report for the settings fragment in the same activity; the idle that
        // follows mirrors host().
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, settings).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        settings.binding.rbJsEngineWrapperV8.performClick()
        // The default of null makes the test fail if no value was written under "js_engine" in the
        // "gzl_dtools" preferences.
        assertEquals("WrapperV8", app.getSharedPreferences("gzl_dtools", 0).getString("js_engine", null))
    }
}
