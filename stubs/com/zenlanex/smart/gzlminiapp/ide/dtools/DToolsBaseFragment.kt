/*
 * Stand-in for the mini-program runtime's debug-tools page base (the runtime is a host program not in this build): the
 * page's content over an action button, and the debug settings kept in the app's preferences.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType

/** The debug settings: the JS engine, the filter state (null: default) and the address to start with. */
class DToolsViewModel : ViewModel() {
    private val prefs get() = com.calverex.smart.api.MicroContext.getApplication().getSharedPreferences("gzl_dtools", Context.MODE_PRIVATE)
    private val engine = MutableLiveData(JSEngineType.valueOf(prefs.getString("js_engine", "NONE")!!))
    private val filter = MutableLiveData(if (prefs.contains("filter")) prefs.getBoolean("filter", false) else null)
    private val url = MutableLiveData(prefs.getString("url", ""))

    fun getJsEngineTypeData(): LiveData<JSEngineType> = engine
    fun getFilterStateData(): LiveData<Boolean?> = filter
    fun getUrlData(): LiveData<String?> = url

    fun setJsEngineType(type: JSEngineType) {
        prefs.edit().putString("js_engine", type.name).apply()
        if (engine.value != type) engine.value = type
    }

    fun setFilterState(state: Boolean?) {
        prefs.edit().apply { if (state == null) remove("filter") else putBoolean("filter", state) }.apply()
        if (filter.value != state) filter.value = state
    }

    fun setUrl(value: String) {
        prefs.edit().putString("url", value).commit()
        url.value = value
    }
}

abstract class DToolsBaseFragment : Fragment() {
    abstract fun createView(parent: ViewGroup): View

    abstract fun getActionLabel(): String

    open fun onConfirmAction(): Boolean = restartApp()

    abstract fun restartApp(): Boolean

    fun getViewModel(): DToolsViewModel = ViewModelProvider(requireActivity())[DToolsViewModel::class.java]

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val page = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        val body = FrameLayout(inflater.context)
        body.addView(createView(body))
        page.addView(body, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        page.addView(Button(inflater.context).apply {
            text = getActionLabel()
            setOnClickListener { restartApp() }
        })
        return page
    }
}
