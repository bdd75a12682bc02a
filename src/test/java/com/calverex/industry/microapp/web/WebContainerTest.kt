/*
 * Drives the micro-app web container under Robolectric, where no started activity launches by
 * itself. Most tests open a page through the H5 service with open, which waits until the page's
 * DWebView has loaded the URL, and then act on it as a script or a user would. Bridge methods are
 * invoked by name with call, and their replies are read back through answers() as strings,
 * ResponseData or JSONObject, depending on the method. Activities the page starts are caught with
 * shadows and answered with receiveResult, so camera, file picking and scanning run without a
 * device. Some tests first set the oem_saas_host preference, which the URL checks are expected to
 * use.
 */
package com.calverex.industry.microapp.web

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import com.alibaba.fastjson.JSONObject
import com.calverex.industry.home.HomeTestKit
import com.calverex.industry.home.HomeTestKit.awaitMain
import com.calverex.industry.home.HomeTestKit.find
import com.calverex.industry.microapp.api.MicroAppTicketUtil
import com.calverex.industry.microapp.web.base.webview.MicroAppLandscapeWebActivity
import com.calverex.industry.microapp.web.base.webview.MicroAppWebActivity
import com.calverex.industry.microapp.web.base.webview.MicroAppWebFragment
import com.calverex.smart.api.service.H5Service
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.jsbridge.data.ErrorResponseData
import com.calverex.smart.jsbridge.data.ResponseData
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.jsbridge.dsbridge.DWebView
import com.calverex.smart.jsbridge.event.WebPageCloseEventModel
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.scankit.qrcode.ScanCodeActivity
import com.calverex.smart.theme.ThingTheme
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import standin.cloud.SaasHost
import standin.cloud.StandInCloud

@RunWith(RobolectricTestRunner::class)
class WebContainerTest {
    /** The container page the H5 service opens for [url], and its web view once it has loaded the page. */
    private fun open(url: String): Pair<MicroAppWebActivity, DWebView> {
        // Signs in first so that the page is opened for a signed-in user.
        HomeTestKit.signIn()
        // A plain Activity serves only as the context that openWebPage starts the container from;
        // its shadow records the intent it starts.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The !! fails the test at once if no H5Service is registered under its interface name.
        MicroServiceManager.getInstance().findServiceByInterface<H5Service>(H5Service::class.java.name)!!
            .openWebPage(host, url, null)
        // openWebPage only asks for the container to start, so the test takes that intent and
        // builds the page itself.
        val intent = shadowOf(host).nextStartedActivity
        val page = Robolectric.buildActivity(MicroAppWebActivity::class.java, intent).setup().get()
        var found: DWebView? = null
        // The web view may load its URL after setup returns, so this polls the main thread until a
        // DWebView in the page has a loaded URL, and keeps it in found.
        awaitMain { found = find<DWebView>(page.window.decorView)?.takeIf { shadowOf(it).lastLoadedUrl != null }; found != null }
        // The container must load exactly the URL given, with nothing added or rewritten.
        assertEquals(url, shadowOf(found).lastLoadedUrl)
        return page to found!!
    }

    @Test
    fun h5ServiceOpensTheContainerWhoseBridgeGivesTheUserATicket() {
        val view = open("https://saas.example/apps/orders/index.html").second
        // The ticket method takes an empty JSON object, and its reply comes later, hence the wait.
        assertTrue(view.call("plugin.ticket.ticket", "{}"))
        awaitMain { view.answers().isNotEmpty() }
        val ticket = MicroAppTicketUtil.getTicket()
        // The non-empty check matters, because contains with an empty ticket would pass for any
        // answer.
        assertTrue(ticket.isNotEmpty() && (view.answers()[0] as String).contains(ticket))
    }

    @Test
    fun aPageOpensPagesOfItsSaasHostOnly() {
        // The allowed host is set to the page's own host before the page opens.
        PreferencesUtil.set("oem_saas_host", "saas.example")
        val (page, view) = open("https://saas.example/apps/orders/index.html")
        assertTrue(view.call("plugin.microapp.openUrl", "@other.example/x"))
        // A bare path is joined onto the SaaS host, giving the URL checked below.
        assertTrue(view.call("plugin.microapp.openUrl", "/apps/parts/index.html"))
        // Answers are expected in call order: the refused URL first, then the accepted one.
        assertEquals(listOf(false, true), view.answers().map { (it as ResponseData).isSuccess })
        // The new page starts asynchronously, so the test peeks until an intent is there before
        // taking it.
        awaitMain { shadowOf(page).peekNextStartedActivity() != null }
        assertEquals("https://saas.example/apps/parts/index.html", shadowOf(page).nextStartedActivity.getStringExtra("Uri"))
    }

    @Test
    fun aPageOpensAMicroAppByTheUniversalIdItGives() {
        // The cloud server's real host is used here, because openMicroApp calls that host for the
        // app.
        PreferencesUtil.set("oem_saas_host", SaasHost.host())
        val (page, view) = open("https://${SaasHost.host()}/apps/index.html")
        // Without a universalId the call must fail; with one, it must succeed and open the app's
        // page.
        assertTrue(view.call("plugin.microapp.openMicroApp", "{}"))
        assertTrue(view.call("plugin.microapp.openMicroApp", "{\"universalId\":\"ua-orders\"}"))
        // The first call to the SaaS host also makes its certificate and a JWT from a fresh ticket.
        awaitMain(30000) { view.answers().size == 2 }
        // This method answers with a JSONObject read by its success key, not with ResponseData.
        assertEquals(listOf(false, true), view.answers().map { (it as JSONObject).getBooleanValue("success") })
        assertEquals("https://${SaasHost.host()}/apps/orders/index.html", shadowOf(page).nextStartedActivity.getStringExtra("Uri"))
    }

    @Test
    fun theMenuSheetReloadsThePage() {
        val url = "https://saas.example/apps/orders/index.html"
        val (page, view) = open(url)
        // Loading a blank page first means the web view can only show url again through the
        // reload.
        view.loadUrl("about:blank")
        // Clicks the view with id q in the page, then the view with id w in the latest dialog; the
        // wait passes only if url is loaded again.
        page.findViewById<View>(R.id.q).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.w).performClick()
        awaitMain { shadowOf(view).lastLoadedUrl == url }
    }

    @Test
    fun aCloseEventNamingThePagesUrlClosesIt() {
        val url = "https://saas.example/apps/orders/index.html"
        val page = open(url).first
        ThingSdk.getEventBus().post(WebPageCloseEventModel("https://saas.example/apps/parts/index.html"))
        // The check follows post directly, so the event must be delivered on the posting thread.
        assertFalse(page.isFinishing)
        ThingSdk.getEventBus().post(WebPageCloseEventModel(url))
        assertTrue(page.isFinishing)
    }

    @Test
    fun aRecreatedPageKeepsOneWebPage() {
        HomeTestKit.signIn()
        // The intent is built by hand with the Uri extra, which is the key the other tests here
        // read the page URL from.
        val intent = Intent(RuntimeEnvironment.getApplication(), MicroAppWebActivity::class.java)
            .putExtra("Uri", "https://saas.example/apps/orders/index.html")
        val controller = Robolectric.buildActivity(MicroAppWebActivity::class.java, intent).setup()
        // recreate rebuilds the activity from its saved state, and the fragment manager restores
        // the saved MicroAppWebFragment, so the activity must not add a second one.
        controller.recreate()
        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it is MicroAppWebFragment })
    }

    @Test
    fun aMicroAppPageAskingForLandscapeOpensInTheLandscapePage() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The test expects the ty_landscape=true query to route to the landscape page instead of
        // MicroAppWebActivity.
        UrlRouter.d(UrlRouter.g(host, "micro_app_web").c("Uri", "https://saas.example/apps/board/index.html?ty_landscape=true"))
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(MicroAppLandscapeWebActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(MicroAppLandscapeWebActivity::class.java, intent).setup().get()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.requestedOrientation)
    }

    @Test
    fun backStepsBackThroughThePagesHistoryThenClosesThePage() {
        val url = "https://saas.example/apps/orders/index.html"
        val (page, view) = open(url)
        // The page followed a link of its own: the web view's history holds both pages.
        shadowOf(view).pushEntryToHistory(url)
        shadowOf(view).pushEntryToHistory("https://saas.example/apps/orders/detail.html")
        // With history, back is consumed: onKeyDown returns true and the web view goes back to url
        // while the page stays open.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertEquals(url, view.originalUrl)
        assertFalse(page.isFinishing)
        // With only url left, back has nothing to step back to and finishes the activity.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(page.isFinishing)
    }

    @Test
    fun aPagesScriptIsFetchedOnceThenServedFromTheContainersCache() {
        val hits = AtomicInteger()
        // Port 0 lets the system pick a free loopback port; the real port is read from
        // server.address.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/apps/orders/main.js") { exchange ->
            hits.incrementAndGet()
            val body = "window.orders = 1".toByteArray()
            // no-store rules out HTTP caching, so a second response without a server hit can only
            // come from the container's own cache.
            exchange.responseHeaders.add("Cache-Control", "no-store")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val view = open("https://saas.example/apps/orders/index.html").second
            val script = Uri.parse("http://${server.address.address.hostAddress}:${server.address.port}/apps/orders/main.js")
            // A minimal GET request for a subresource, not for the main frame.
            val request = object : WebResourceRequest {
                override fun getUrl() = script
                override fun isForMainFrame() = false
                override fun isRedirect() = false
                override fun hasGesture() = false
                override fun getMethod() = "GET"
                override fun getRequestHeaders() = emptyMap<String, String>()
            }
            repeat(2) {
                // shouldInterceptRequest is called directly; the !! fails the test if the
                // container does not serve the script itself.
                val response = shadowOf(view).webViewClient.shouldInterceptRequest(view, request)!!
                assertEquals("window.orders = 1", response.data.bufferedReader().use { it.readText() })
            }
            // Two responses but one hit: the first was fetched, and the second came from the
            // cache.
            assertEquals(1, hits.get())
        } finally {
            // Stopping in finally frees the port even when an assertion fails; 0 means no wait for
            // open exchanges.
            server.stop(0)
        }
    }

    @Test
    fun aPagesFileChooserGetsTheFileThePickerReturns() {
        val (page, view) = open("https://saas.example/apps/orders/index.html")
        var picked: Array<Uri>? = null
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("application/pdf")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent()
        }
        // Returning true tells the web view that the container took the callback and will call it.
        assertTrue(shadowOf(view).webChromeClient.onShowFileChooser(view, { picked = it }, params))
        val chooser = shadowOf(page).nextStartedActivityForResult.intent
        // The started intent is a chooser that wraps the real picker intent in EXTRA_INTENT, and
        // that inner intent carries the accept type.
        assertEquals("application/pdf", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
        val file = Uri.parse("content://docs/report.pdf")
        // One content Uri returned with RESULT_OK must reach the callback as an array holding just
        // that Uri.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(file))
        assertArrayEquals(arrayOf(file), picked)
    }

    @Test
    fun aWindowThePageOpensShowsInANewContainerPage() {
        val (page, view) = open("https://saas.example/apps/orders/index.html")
        // onCreateWindow hands the new web view back through this transport, carried as the
        // message's obj; the message needs a main-looper handler as its target.
        val transport = view.WebViewTransport()
        val message = Message.obtain(Handler(Looper.getMainLooper())).apply { obj = transport }
        // The arguments false and true are isDialog and isUserGesture.
        assertTrue(shadowOf(view).webChromeClient.onCreateWindow(view, false, true, message))
        val window = transport.webView
        // The new window's first page start must become a new container page for that URL.
        shadowOf(window).webViewClient.onPageStarted(window, "https://saas.example/apps/orders/print.html", null)
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(MicroAppWebActivity::class.java.name, intent.component!!.className)
        assertEquals("https://saas.example/apps/orders/print.html", intent.getStringExtra("Uri"))
    }

    @Test
    fun aDownloadThePageStartsIsHandedToAnotherApp() {
        val (page, view) = open("https://saas.example/apps/orders/index.html")
        // The arguments are URL, user agent, content disposition, MIME type and length; the empty
        // strings and the length 10 are not checked.
        shadowOf(view).downloadListener.onDownloadStart("https://saas.example/files/report.pdf", "", "", "application/pdf", 10)
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://saas.example/files/report.pdf", intent.dataString)
    }

    @Test
    fun aPageScansACodeAndGetsItBack() {
        // The camera permission is granted up front so that the scan is not held up by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val (page, view) = open("https://saas.example/apps/orders/index.html")
        assertTrue(view.call("plugin.microapp.scanCode", "{}"))
        var started: Intent? = null
        awaitMain { started = shadowOf(page).nextStartedActivity; started != null }
        // The scanner is built from the intent the container started; typing a code and clicking a
        // Button must finish it and return the code as the only answer.
        val scanner = Robolectric.buildActivity(ScanCodeActivity::class.java, started).setup().get()
        scanner.code.setText("PART-0042")
        find<Button>(scanner.window.decorView)!!.performClick()
        assertTrue(scanner.isFinishing)
        assertTrue((view.answers().single() as String).contains("PART-0042"))
    }

    @Test
    fun aPageHidesItsBackIconAndShowsItAgain() {
        val (page, view) = open("https://saas.example/apps/orders/index.html")
        val toolbar = page.findViewById<Toolbar>(R.id.n)
        // The original icon is kept to compare with once it is shown again.
        val icon = toolbar.navigationIcon
        assertTrue(view.call("plugin.microapp.setLeftItemHidden", true))
        assertNull(toolbar.navigationIcon)
        assertTrue(view.call("plugin.microapp.setLeftItemHidden", false))
        // Only the drawable's class is compared, since showing the icon again may set a new
        // instance.
        assertEquals(icon!!.javaClass, toolbar.navigationIcon!!.javaClass)
    }

    @Test
    fun aPageSetsTheStatusBarColour() {
        val (page, view) = open("https://saas.example/apps/orders/index.html")
        // #FF8800 has no alpha, so the window colour is expected to be fully opaque, 0xFFFF8800.
        assertTrue(view.call("plugin.microapp.setStatusBarColor", "#FF8800"))
        assertTrue((view.answers().single() as String).contains("\"success\":true"))
        assertEquals(0xFFFF8800.toInt(), page.window.statusBarColor)
    }

    @Test
    fun aPageReadsTheAppsThemeColours() {
        val view = open("https://saas.example/apps/orders/index.html").second
        assertTrue(view.call("plugin.microapp.readThemeData", "{}"))
        val theme = (view.answers().single() as ResponseData).data as JSONObject
        // The int is written as # plus eight uppercase hex digits, alpha first: 0xFF112233 gives
        // #FF112233, negative ints included.
        assertEquals(String.format("#%08X", ThingTheme.b1), theme.getString("b1"))
    }

    @Test
    fun aPageTakesAPhotoAndGetsTheImage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val (page, view) = open("https://saas.example/apps/orders/index.html")
        // A real 4 by 3 PNG is written to the cache directory and returned as the camera's result.
        val photo = File(page.cacheDir, "gauge.png").also { ImageIO.write(BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", it) }
        assertTrue(view.call("plugin.imagePicker.chooseImage", "{\"sourceType\":[\"camera\"]}"))
        var camera: Intent? = null
        awaitMain { camera = shadowOf(page).nextStartedActivityForResult?.intent; camera != null }
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera!!.action)
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        awaitMain { view.answers().isNotEmpty() }
        val answer = JSONObject.parseObject(view.answers().single() as String)
        val image = answer.getJSONArray("data").getJSONObject(0)
        // size must equal the file's length in bytes, and path only needs to be non-empty.
        assertEquals(photo.length(), image.getLongValue("size"))
        assertEquals("image/png", image.getString("mime"))
        assertTrue(image.getString("path").isNotEmpty())
    }

    @Test
    fun aPageWhoseCameraIsCancelledIsAnsweredWithAnError() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val (page, view) = open("https://saas.example/apps/orders/index.html")
        assertTrue(view.call("plugin.imagePicker.chooseImage", "{\"sourceType\":[\"camera\"]}"))
        var camera: Intent? = null
        awaitMain { camera = shadowOf(page).nextStartedActivityForResult?.intent; camera != null }
        // A cancelled camera with no data must still answer the call, with error code
        // RESPONSE_API_INVALID.
        shadowOf(page).receiveResult(camera, Activity.RESULT_CANCELED, null)
        awaitMain { view.answers().isNotEmpty() }
        assertEquals(ErrorResponseData.RESPONSE_API_INVALID, JSONObject.parseObject(view.answers().single() as String).getIntValue("errorCode"))
    }

    @Test
    fun aPagesPickedImageIsUploadedAndItsCloudKeyAnswered() {
        val (page, view) = open("https://saas.example/apps/orders/index.html")
        val photo = File(page.cacheDir, "meter.png").also { ImageIO.write(BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", it) }
        assertTrue(view.call("plugin.imagePicker.single", "{\"bizCode\":\"inspection\",\"needCrop\":false}"))
        awaitMain { ShadowAlertDialog.getLatestAlertDialog() != null }
        // The first item of the source dialog is expected to lead to an ACTION_PICK intent.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        val pick = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The answer waits for the upload to the cloud, hence the longer wait.
        awaitMain(30000) { view.answers().isNotEmpty() }
        val key = JSONObject.parseObject(view.answers().single() as String).getJSONObject("data").getString("cloudKey")
        // The key is passed as the assertion message so that a failure shows it; it must begin
        // with the bizCode and a slash.
        assertTrue(key, key.startsWith("inspection/"))
        // The stored row found by cloud_key in the files table must be marked as an image.
        assertEquals("image", StandInCloud.get().store().get("files", "cloud_key", key).getString("file_type"))
    }
}
