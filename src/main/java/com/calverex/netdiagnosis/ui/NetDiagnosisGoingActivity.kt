/*
 * Checks that the app's region host can be reached. The work runs on a background thread, and each
 * result is appended to a scrolling text view on the main thread. onCreate logs the network type,
 * then diagnose runs a DNS step, a TCP connect step and an HTTP step in that order. Each step is
 * timed, and a thrown exception becomes a "failed" line instead of ending the run. DONE closes the
 * log on both the early path and the normal path.
 */
package com.calverex.netdiagnosis.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ScrollView
import android.widget.TextView
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.netdiagnosis.LDNetDiagnoUtils.LDNetUtil
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL
import kotlin.concurrent.thread

/**
 * Runs the network diagnosis against the app's cloud host and lists each step as it ends: the network, the host's
 * addresses, a connection to its port and an HTTP answer, with times.
 */
class NetDiagnosisGoingActivity : BaseToolbarActivity() {
    /**
     * Lazy, so the view is built on first use, once the activity exists as a context.
     */
    val log: TextView by lazy { TextView(this).apply { setPadding(32, 32, 32, 32) } }
    /**
     * line posts through this handler because the worker thread must not touch views.
     */
    private val main = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        container.addView(ScrollView(this).apply { addView(log) })
        val network = LDNetUtil.getNetWorkType(applicationContext)
        val host = IndustryNetworkManager.resolveRegionHost()
        line("Network: $network")
        // Runs off the main thread, where Android forbids network calls.
        thread { diagnose(host) }
    }

    private fun diagnose(host: String) {
        val uri = Uri.parse(host)
        val name = uri.host
        // A string without a scheme parses with no host. In that case the code logs it, writes
        // DONE and returns without running any step.
        if (name.isNullOrEmpty()) return line("Host: none set").also { line(DONE) }
        val port = if (uri.port > 0) uri.port else if (uri.scheme == "https") 443 else 80
        step("DNS $name") { InetAddress.getAllByName(name).joinToString { it.hostAddress ?: "" } }
        // use closes the socket; connect waits at most TIMEOUT ms.
        step("Connect $name:$port") { Socket().use { it.connect(InetSocketAddress(name, port), TIMEOUT) }; "ok" }
        step("HTTP $host") {
            val c = URL(host).openConnection() as HttpURLConnection
            c.connectTimeout = TIMEOUT
            c.readTimeout = TIMEOUT
            // Reading responseCode sends the request. disconnect runs in finally even when that
            // throws, and step turns the exception into a failed line.
            try { "status ${c.responseCode}" } finally { c.disconnect() }
        }
        line(DONE)
    }

    private fun step(title: String, block: () -> String) {
        val start = System.currentTimeMillis()
        // Catching here lets the next step still run; the elapsed time includes the failure.
        val result = try { block() } catch (e: Exception) { "failed: ${e.message}" }
        line("$title: $result (${System.currentTimeMillis() - start} ms)")
    }

    private fun line(text: String) {
        main.post { log.append(text + "\n") }
    }

    companion object {
        const val DONE = "Diagnosis finished"
        /**
         * Milliseconds, shared by the socket connect and the HTTP connect and read timeouts.
         */
        private const val TIMEOUT = 5000

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, NetDiagnosisGoingActivity::class.java))
        }
    }
}
