/*
 * Shows the shared view model's micro app list in a four-column grid and opens a tapped entry as a
 * web page through a "micro_app_web" route. Only Success results reach the adapter. On each click
 * an https URL is built from the view model's oemSaasHost and the entry's path, and the route also
 * gets a title and a loading icon. If the host is null or empty, clicks do nothing.
 */
package com.ty.industry.microapp.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.android.common.utils.TuyaUtil
import com.tuya.smart.api.router.UrlRouter
import com.ty.industry.microapp.R
import com.ty.industry.microapp.ui.adpater.MicroAppAdapter
import com.ty.industry.microapp.viewmodels.MicroAppViewModel
import com.ty.industry.microapp.viewmodels.MicroAppViewModelFactory
import com.ty.industry.microapp.data.ResultState

class MicroAppFragment : Fragment(R.layout.industry_fragment_micro_app) {
    private lateinit var microAppRecyclerView: RecyclerView
    private val microAppAdapter by lazy { MicroAppAdapter() }
    /**
     * Scoped to the activity, so WebAppFragment in the same activity reads the same oemSaasHost.
     */
    private val model: MicroAppViewModel by activityViewModels() { MicroAppViewModelFactory() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        microAppRecyclerView = view.findViewById(R.id.micro_app_recyclerview)
        microAppRecyclerView.layoutManager = GridLayoutManager(activity, 4)
        microAppRecyclerView.adapter = microAppAdapter

        // Other states are ignored, so the grid keeps the last successful list.
        model.microAppList.observe(viewLifecycleOwner) {
            if (it is ResultState.Success) {
                microAppAdapter.submitList(it.data)
            }
        }

        microAppAdapter.setOnMicroAppClick {
            val host = model.oemSaasHost.value
            if (!host.isNullOrEmpty()) {
                val url = UrlRouter.makeBuilder(context, "micro_app_web")
                    .putString(
                        "Uri",
                        "https://$host${it.entryPath}"
                    )
                // Uses the Chinese name when the system language is Chinese, and the English name
                // otherwise.
                val title =
                    if (TuyaUtil.isZh(TuyaUtil.getSystemApp().applicationContext)) it.entryNameZh else it.entryNameEn

                UrlRouter.execute(
                    url.putString("Title", title)
                        .putString("loading_icon", it.icon)
                )
            }
        }
    }
}
