/*
 * Debug screen that shows the bottom-tab configuration as raw JSON. When that configuration has
 * exactly one page with code "home", it offers a button that requests that page's micro app data
 * and shows it as JSON too. The base context is wrapped by DynamicResource, and getResources reads
 * from that wrapped context. onCreate binds views, then registers LiveData observers, then starts
 * loading. Loading only happens when a user is logged in; otherwise a dialog is shown that
 * finishes the activity. Long-pressing either text copies it to the clipboard.
 */
package com.calverex.industry.devkit.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.alibaba.fastjson.JSON
import com.calverex.industry.devkit.R
import com.calverex.industry.devkit.viewmodel.OldMainViewModel
import com.calverex.smart.dynamic.resource.DynamicResource
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.ToastUtil

class OldMainActivity : AppCompatActivity() {
    private val viewModel by viewModels<OldMainViewModel>()

    private lateinit var tvMainData: TextView
    private lateinit var microLayout: LinearLayout
    private lateinit var tvMicroData: TextView
    private lateinit var btnRequestMicro: AppCompatButton

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(DynamicResource.l(newBase))
    }

    /**
     * Resources come from the base context set in attachBaseContext, not from the activity's own
     * resource lookup.
     */
    override fun getResources(): Resources {
        return baseContext.resources
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.d)
        // Views must be bound before the observers run, because they write to these lateinit
        // fields. Accessing them earlier would throw.
        initView()
        initObserve()
        initData()
    }

    private fun initView() {
        tvMainData = findViewById(R.id.r)
        microLayout = findViewById(R.id.i)
        tvMicroData = findViewById(R.id.s)
        btnRequestMicro = findViewById(R.id.c)

        // Returning true consumes the long press after the JSON text has been copied and a toast
        // shown.
        tvMainData.setOnLongClickListener {
            val clipboard =
                getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(
                ClipData.newPlainText("main data", tvMainData.text)
            )
            ToastUtil.b(this, R.string.d)
            return@setOnLongClickListener true
        }

        tvMicroData.setOnLongClickListener {
            val clipboard =
                getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(
                ClipData.newPlainText("micro data", tvMicroData.text)
            )
            ToastUtil.b(this, R.string.d)
            return@setOnLongClickListener true
        }
    }

    private fun initObserve() {
        viewModel.getBottomTabLiveData().observe(this) { bottomTabResBean ->
            tvMainData.text = JSON.toJSONString(bottomTabResBean)
            // A null or empty pageUi leaves the micro section's visibility unchanged from its
            // previous state.
            if (!bottomTabResBean.pageUi.isNullOrEmpty()) {
                // singleOrNull gives null both when no page has code "home" and when several do,
                // so duplicates also hide the section.
                val homeBean = bottomTabResBean.pageUi.singleOrNull {
                    it.code == "home"
                }
                if (homeBean == null) {
                    microLayout.visibility = View.GONE
                    return@observe
                }
                microLayout.visibility = View.VISIBLE
                // Each emission replaces the click listener, so the button always requests the
                // method and url of the latest home entry.
                btnRequestMicro.setOnClickListener {
                    viewModel.loadMicroAppPage(homeBean.method, homeBean.url)
                }
            }
        }
        viewModel.getMicroAppPageLiveData().observe(this) {
            tvMicroData.text = JSON.toJSONString(it)
        }
    }

    private fun initData() {
        // Without a login the tabs are never fetched, and the dialog's callback closes the screen.
        if (!ThingHomeSdk.getUserInstance().isLogin) {
            FamilyDialogUtils.k(this, null, getString(R.string.b)) {
                finish()
            }
        } else {
            viewModel.fetchBottomTabs()
        }
    }
}
