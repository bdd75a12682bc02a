package com.calverex.industry.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.calverex.industry.base.widget.AgreementView
import com.calverex.industry.app.AppRun
import com.calverex.industry.app.FakeAndroidKeyStore
import com.calverex.iotapp.LinkTestKit
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.iotapp.mqtt.MQTTServiceImpl
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.api.router.UrlRouter
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.industry.saas.api.util.SaasUtil
import org.robolectric.shadows.ShadowDialog
import standin.cloud.StandInCloud
import standin.cloud.Store
import standin.cloud.awaitCloud

/** Test helpers of the account area: a signed-in demo session on a fresh cloud, and what a dialog shows. */
object AccountTestKit {
    /** Fresh cloud, the demo account signed in and its SaaS chosen, as after a login. */
    fun signedIn() {
        FakeAndroidKeyStore.install()
        LinkTestKit.signInDemo()
        SaasUtil.setSaasId(7001)
        KvManager.putString("project_code", "demo-plant")
    }

    /**
     * Signed in, with MQTT subscribed to the user's topic. Once per test class: the link layer doesn't subscribe
     * again on a later test's fresh cloud in the same process.
     */
    fun mqttSession() {
        signedIn()
        LinkTestKit.startLinkSdk()
        awaitCloud { "industry/mb/u1001" in MQTTServiceImpl.subscribedTopics }
    }

    /** The demo account signed in on the login screen from the app's start; waits for MQTT on the user's topic. */
    fun mqttLogin() {
        FakeAndroidKeyStore.install()
        StandInCloud.get().reset()
        awaitStarted(login(AppRun.launch()))
        awaitCloud { "industry/mb/u1001" in MQTTServiceImpl.subscribedTopics }
    }

    /** Signs the demo account in on a login screen as the user does: account, password, the agreement ticked, login tapped. */
    fun login(screen: Activity, pwd: String = "Demo@1234"): Activity {
        awaitLinkSdk()
        screen.findViewById<EditText>(R.id.etAccount).setText("demo")
        screen.findViewById<EditText>(R.id.etPwd).setText(pwd)
        screen.findViewById<AgreementView>(R.id.agreement_view).checked = true
        screen.findViewById<View>(R.id.btnLogin).performClick()
        return screen
    }

    /** Sends an MQTT message to the user's topic now and then until [done]: the client may still be subscribing. */
    fun publishUntil(protocol: Int, data: Map<String, Any>, done: () -> Boolean) {
        var tries = 0
        awaitCloud { if (tries++ % 100 == 0) StandInCloud.get().publish("industry/mb/u1001", protocol, JSONObject(data)); done() }
    }

    /** Waits until the login screen's project has brought the link layer up on its host. */
    fun awaitLinkSdk() = awaitCloud { runCatching { IndustryNetworkManager.clientId }.isSuccess }

    /** Opens a route from the application, as another bundle or a push does, and shows the screen it starts. */
    fun route(target: String, extras: Bundle = Bundle()): Activity {
        val app = RuntimeEnvironment.getApplication()
        UrlRouter.open(app, target, extras)
        return AppRun.follow(shadowOf(app).nextStartedActivity)
    }

    /** Waits for the next screen [from] opens. */
    fun awaitStarted(from: Activity): Intent {
        var next: Intent? = null
        awaitCloud { next = next ?: AppRun.started(from); next != null }
        return next!!
    }

    /** Taps the positive (or negative) button of the app's latest dialog. */
    fun clickDialog(positive: Boolean = true) {
        val id = if (positive) com.calverex.industry.tools.R.id.g else com.calverex.industry.tools.R.id.f
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps a row of a list once it is laid out. */
    fun clickRow(list: RecyclerView, position: Int) {
        awaitCloud { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Taps the row or control that shows [text]. */
    fun clickText(activity: Activity, text: String) {
        var v: View? = null
        awaitCloud { v = find(activity.window.decorView, text); v != null }
        while (!v!!.hasOnClickListeners()) v = v!!.parent as View
        v!!.performClick()
    }

    private fun find(v: View, text: String): View? = when (v) {
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        is TextView -> v.takeIf { it.text.toString() == text }
        else -> null
    }

    /** The demo project gets a second SaaS, with the app UI of the first. */
    fun secondSaas() {
        val store = StandInCloud.get().store()
        store.insert("saas", Store.row("oem_saas_id", "7002", "saas_name", "Second Site", "logo", "", "project_code", "demo-plant"))
        store.insert("app_ui", JSONObject(store.get("app_ui", "saas_id", "7001")).fluentPut("saas_id", "7002"))
    }

    /** The texts of every dialog shown so far (a page may show several, in an order the cloud decides). */
    fun dialogTexts(): List<String> = ShadowDialog.getShownDialogs().flatMap { texts(it.window!!.decorView) }

    private fun texts(v: View): List<String> = when (v) {
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }

    fun cloudUser() = StandInCloud.get().store().get("accounts", "uid", "u1001")
}
