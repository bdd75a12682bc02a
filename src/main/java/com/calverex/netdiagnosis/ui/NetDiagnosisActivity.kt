/*
 * The entry screen for network diagnosis. Under the base toolbar layout, it shows one of two
 * layouts, chosen by whether the device has a network connection when the screen is created. In
 * the connected layout, tapping a view opens NetDiagnosisGoingActivity and closes this screen.
 * After the content is added, an insets listener pads the toolbar top and the container bottom so
 * the bars do not cover them.
 */
package com.calverex.netdiagnosis.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.calverex.netdiagnosis.LDNetDiagnoUtils.LDNetUtil
import com.calverex.netdiagnosis.R
import com.calverex.smart.theme.ThingTheme
import kotlin.jvm.JvmStatic

@Keep
class NetDiagnosisActivity : BaseToolbarActivity() {

    /**
     * The container gets the content colour so the padded strips match. For example, a 63px top
     * inset and a 48px bottom inset give the toolbar 63px top padding and the container 48px
     * bottom padding, with the side paddings kept. Returning CONSUMED stops the insets from
     * reaching child views.
     */
    private fun adapterAndroid15() {
        container.setBackgroundColor(
            ContextCompat.getColor(
                this@NetDiagnosisActivity,
                com.calverex.smart.theme.R.color.E
            )
        )
        ViewCompat.setOnApplyWindowInsetsListener(toolbar) { v, insets ->
            val systemBar = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            toolbar.setPadding(toolbar.paddingLeft, systemBar.top, toolbar.paddingRight, toolbar.paddingBottom)
            container.setPadding(container.paddingLeft, container.paddingTop, container.paddingRight, systemBar.bottom)
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun loadContent() {
        // Connectivity is checked once, and the layout is not swapped if the network changes
        // later.
        val view = if (LDNetUtil.isNetworkConnected(applicationContext)) {
            LayoutInflater.from(this@NetDiagnosisActivity)
                .inflate(R.layout.b, container, false)
                .apply {
                    findViewById<TextView>(R.id.q).setOnClickListener {
                       NetDiagnosisGoingActivity.start(this@NetDiagnosisActivity)
                        // Finishing after the start means pressing back from the next screen does
                        // not return here.
                        finish()
                    }
                }
        } else {
            LayoutInflater.from(this@NetDiagnosisActivity)
                .inflate(R.layout.f, container, false)
        }

        view.setBackgroundColor(
            ThingTheme.getColor(
                this,
                com.calverex.smart.theme.R.color.E
            )
        )

        val lp = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Added after the toolbar, so this view fills the space below it in the vertical
        // container.
        container.addView(view, lp)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbar.setTitle(R.string.k)
        // Runs after super.onCreate, because the container and toolbar only exist once the base
        // class has installed them.
        loadContent()
        adapterAndroid15()
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, NetDiagnosisActivity::class.java))
        }
    }
}
