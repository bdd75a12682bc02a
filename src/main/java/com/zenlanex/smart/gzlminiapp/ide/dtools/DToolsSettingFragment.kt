/*
 * Shows developer settings for a JS engine type, a three-state filter flag and a URL, keeping two
 * radio groups and a text field in step with the view model from getViewModel(). Radio choices
 * flow into the view model through group listeners, and LiveData observers push stored values back
 * into the views. createView must run before onViewCreated, because both steps use binding.
 * restartApp stores the edited URL and ends the process.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.databinding.DtoolsLayoutSettingBinding
import kotlin.system.exitProcess

class DToolsSettingFragment : DToolsBaseFragment() {

    /**
     * Set only in createView; binding reads it with !!, so any access before inflation throws.
     */
    private var _binding: DtoolsLayoutSettingBinding? = null

    override fun createView(parent: ViewGroup): View {
        this._binding = DtoolsLayoutSettingBinding.inflate(LayoutInflater.from(context), parent, false)
        return binding.root
    }

    val binding: DtoolsLayoutSettingBinding
        get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed; they
        // need binding, which createView has already filled.
        observeViewModel()

        binding.apply {
            // Maps the checked button to an engine type; any other id, including -1 when the group
            // is cleared, selects NONE.
            rgJsEngine.setOnCheckedChangeListener { _, id ->
                when (id) {
                    R.id.s -> {
                        getViewModel().setJsEngineType(JSEngineType.J2V8)
                    }

                    R.id.t -> {
                        getViewModel().setJsEngineType(JSEngineType.WrapperV8)
                    }

                    else -> {
                        getViewModel().setJsEngineType(JSEngineType.NONE)
                    }
                }
            }

            // The filter has three states: v stores false, w stores true and any other id stores
            // null.
            rgFilter.setOnCheckedChangeListener { _, id ->
                when (id) {
                    R.id.v -> {
                        getViewModel().setFilterState(false)
                    }

                    R.id.w -> {
                        getViewModel().setFilterState(true)
                    }

                    else -> {
                        getViewModel().setFilterState(null)
                    }
                }
            }
        }
    }

    private fun observeViewModel() {
        binding.apply {
            // Checking a button here fires the group listener above, so the view model receives
            // back the type it just emitted.
            getViewModel().getJsEngineTypeData().observe(viewLifecycleOwner) { js ->
                when (js) {
                    JSEngineType.J2V8 -> {
                        rbJsEngineJ2v8.setChecked(true)
                    }

                    JSEngineType.WrapperV8 -> {
                        rbJsEngineWrapperV8.setChecked(true)
                    }

                    else -> {
                        rbJsEngineDefault.setChecked(true)
                    }
                }
            }

            // null and false are kept apart here: only null checks the default button.
            getViewModel().getFilterStateData().observe(viewLifecycleOwner, Observer<Boolean?> { hasFilter ->
                if (hasFilter == true) {
                    rbFilterOn.setChecked(true)
                } else if (hasFilter == false) {
                    rbFilterOff.setChecked(true)
                } else {
                    rbFilterDefault.setChecked(true)
                }
            })

            getViewModel().getUrlData().observe(viewLifecycleOwner) { url ->
                etUrl.setText(url)
            }
        }
    }

    @Override
    @SuppressLint("all")
    override fun getActionLabel(): String {
        return "restart app"
    }

    @Override
    @SuppressLint("all")
    override fun onConfirmAction(): Boolean {
        // Shows a resource toast and returns true without doing anything else.
        ToastUtils.showResToast(R.string.c)
        return true
    }

    // Saves the entered address, then ends the process so the app starts again with it.
    override fun restartApp(): Boolean {
        getViewModel().setUrl(binding.etUrl.getText().toString())
        exitProcess(0)
    }
}
