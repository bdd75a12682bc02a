/*
 * Walks the access control activation flow from the product list through the QR code and pairing
 * to the bind result, and checks the family chooser's selection colours. Each screen is reached by
 * taking the intent the previous activity started and building that activity. Cloud data comes
 * from the shared store, into which the test writes the paired device itself. The two
 * ChooseFamilyView tests build the view directly and compare the text colours of its children.
 */
package com.calverex.smart.sassactivator.accesscontrol

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.iotapp.LinkTestKit
import com.calverex.smart.sassactivator.accesscontrol.api.SassActivator
import com.calverex.smart.sassactivator.accesscontrol.view.ChooseFamilyView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.cloud.StandInCloud
import standin.cloud.Store.row
import standin.cloud.awaitCloud
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AccessControlActivationTest {
    /**
     * Builds and sets up the activity the given one started last, by the class name in the
     * intent's component, passing that intent along; fails if nothing was started.
     */
    private fun <T : Activity> next(from: android.content.ContextWrapper): T {
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    }

    /**
     * Measures with zero specs and lays out at 1080 x 2400, so view holders exist for
     * findViewHolderForAdapterPosition.
     */
    private fun RecyclerView.laidOut() = apply { measure(0, 0); layout(0, 0, 1080, 2400) }

    @Test
    fun productListQrCodeAndPairingEndOnTheBindResult() {
        LinkTestKit.signInDemo()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SassActivator.activate(host, "p1001", "ns-gate", 5001L)
        val list = next<Activity>(host)
        val products = list.findViewById<RecyclerView>(R.id.rv_device_list)
        // The product list loads from the cloud, and two products are expected.
        awaitCloud { products.adapter!!.itemCount == 2 }
        products.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val qrPage = next<Activity>(list)
        val qr = qrPage.findViewById<ImageView>(R.id.i)
        awaitCloud { qr.drawable is BitmapDrawable }
        // Exactly one install row for the project must exist; single() throws otherwise.
        val install = StandInCloud.get().store().where("entrance_installs", "project", "p1001").single()
        // The device module's start handed the app's data instance over: its edge API made the install, for the product.
        assertEquals("pe1", install.getString("a"))
        qrPage.findViewById<android.view.View>(R.id.a).performClick()

        val pairing = next<Activity>(qrPage)
        // The new device carries the same uuid as the install made for the QR code.
        StandInCloud.get().store().insert("devices", row("id", "d9001", "name", "Gate Station", "asset_id", "a2001",
            "online", true, "uuid", install.getString("uuid"), "dps", row()))
        // Polls every 2 s, then shows the last step for 1.5 s before the result page.
        awaitCloud { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); shadowOf(pairing).peekNextStartedActivity() != null }
        val result = next<Activity>(pairing).findViewById<RecyclerView>(R.id.q)
        awaitCloud { result.adapter!!.itemCount == 2 }
        // Position 1 of the two-entry result list holds the paired device's name.
        assertEquals("Gate Station", result.laidOut().findViewHolderForAdapterPosition(1)!!.itemView
            .findViewById<TextView>(R.id.dev_name).text)
    }

    /**
     * Every entry is passed unselected.
     */
    private fun families(vararg names: String) = ChooseFamilyView(RuntimeEnvironment.getApplication()).apply {
        setDataSource(names.map { ChooseFamilyView.Entry(it, false) })
    }

    private fun ChooseFamilyView.colourOf(i: Int) = (getChildAt(i) as TextView).currentTextColor

    @Test
    fun aTappedFamilyTakesTheSelectedColourAndTheOneBeforeLosesIt() {
        val view = families("Home", "Office", "Plant")
        // Child 0's colour is taken as the selected one, so the test relies on the first family
        // showing as selected before any tap.
        val selected = view.colourOf(0)
        val unselected = view.colourOf(1)
        view.getChildAt(2).performClick()
        assertEquals(unselected, view.colourOf(0))
        assertEquals(selected, view.colourOf(2))
    }

    @Test
    fun aFamilyCanBeTappedAfterAShorterListReplacedTheOneWithTheSelection() {
        val view = families("Home", "Office", "Plant", "Depot")
        var tapped = -1
        view.setOnClickListener { tapped = it }
        // Selects the fourth family, whose index no longer exists once the two-entry list replaces
        // the data.
        view.getChildAt(3).performClick()
        view.setDataSource(listOf(ChooseFamilyView.Entry("Home", false), ChooseFamilyView.Entry("Office", false)))
        view.getChildAt(1).performClick()
        // The listener receives the tapped index, 1.
        assertEquals(1, tapped)
    }
}
