package com.calverex.industry.app

import com.calverex.industry.account.activity.LoginActivity
import com.calverex.industry.home.main.MainActivity
import com.calverex.industry.saas.api.util.SaasUtil
import com.calverex.iotapp.LinkTestKit
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.cloud.StandInCloud
import java.io.File

/** The README's start: the cloud, the Application, then the launcher; with no session stored the login screen shows, with one the main tabs. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @Test
    fun startShowsTheLoginScreen() {
        FakeAndroidKeyStore.install()
        println("Stand-in cloud: ${StandInCloud.baseUrl()}")
        val shown = AppRun.launch()
        AppRun.report(shown, File("target/start-screen.png"))
        assertTrue(shown is LoginActivity)
    }

    @Test
    fun withAStoredSessionTheStartOpensTheMainTabs() {
        FakeAndroidKeyStore.install()
        LinkTestKit.signInDemo()
        SaasUtil.setSaasId(7001)
        assertTrue(AppRun.launch() is MainActivity)
    }
}
