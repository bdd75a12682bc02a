/*
 * Shows a four-column grid of entrance products and opens the QR code activity for the product the
 * user taps. When the view is created, the fragment reads the task id, namespace and gid from its
 * arguments, builds the grid, and then observes the view model's product result. Each result
 * drives a loading spinner, a full replacement of the adapter's list, or an error toast. A click
 * forwards the stored arguments, so they must already be read when the grid becomes tappable.
 */
package com.calverex.smart.sassactivator.accesscontrol.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.sassactivator.accesscontrol.R
import com.calverex.smart.sassactivator.accesscontrol.adapter.AccessControlDeviceListAdapter
import com.calverex.smart.sassactivator.accesscontrol.api.bean.VisibleEntranceProductBean
import com.calverex.smart.sassactivator.accesscontrol.base.RecycleGridDivider
import com.calverex.smart.sassactivator.accesscontrol.base.Resource
import com.calverex.smart.sassactivator.accesscontrol.ui.activity.AccessControlQRCodeActivity
import com.calverex.smart.sassactivator.accesscontrol.viewmodle.AccessControlDeviceListModle
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.stencil.base.fragment.BaseFragment

class AccessControlDeviceListFragment : BaseFragment(), AccessControlDeviceListAdapter.OnItemClickListener {
    private lateinit var mTaskId: String
    private lateinit var namespace: String
    private var gid: Long = -1L

    private val viewModel: AccessControlDeviceListModle by viewModels()

    private val mAdapter: AccessControlDeviceListAdapter by lazy {
        AccessControlDeviceListAdapter()
    }

    private fun readArguments(arguments: Bundle?) {
        // The "" default applies only when the Bundle exists but lacks the key.
        mTaskId = arguments?.getString("BUNDLE_KEY_TASK_ID", "").toString()
        namespace = arguments?.getString("BUNDLE_KEY_NAMESPACE", "").toString()
        // The Bundle must be non-null here because of the !!; a Bundle without the key leaves gid
        // at -1.
        gid = arguments?.getLong("BUNDLE_KEY_GID", -1L)!!
    }

    private fun bindResource(resource: Resource<List<VisibleEntranceProductBean>>) {
        // A success carrying null data only hides the spinner and keeps the current list. Non-null
        // data replaces the whole list, then the full grid is redrawn.
        resource.handle(onLoading = {
            ProgressUtils.showLoading(requireContext())
        }, onSuccess = { data ->
            ProgressUtils.hideLoading()
            data ?: return@handle
            mAdapter.data.clear()
            mAdapter.data.addAll(data)
            mAdapter.notifyDataSetChanged()
        }, onFailed = { code, error ->
            ProgressUtils.hideLoading()
            ThingToast.show(requireContext(), error)
        })
    }

    private fun openQrCode(productId: String) {
        // Only productId comes from the tapped item. The 1 and "NEW_API" are fixed, and the task
        // id, namespace and gid are the values stored by readArguments.
        AccessControlQRCodeActivity.start(
            requireContext(),
            1,
            mTaskId,
            productId,
            namespace,
            "NEW_API",
            gid
        )
    }

    private fun initData() {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so
        // bindResource never touches a dead view.
        viewModel.fetchVisibleEntranceProducts().observe(viewLifecycleOwner) {
            bindResource(it)
        }
    }

    private fun initView(contentView: View) {
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.rv_device_list)
        val context = requireContext()
        // With four columns, for example, nine products fill two full rows plus one item on a
        // third.
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        mAdapter.onItemClickListener = this
        recyclerView.adapter = mAdapter
        recyclerView.addItemDecoration(RecycleGridDivider(context))
    }

    override fun onItemClick(adapter: AccessControlDeviceListAdapter?, view: View?, position: Int) {
        // A tap does nothing when the adapter, the bean or its productId is null.
        val data = adapter?.data?.get(position)
        data ?: return
        openQrCode(data.productId ?: return)
    }

    override fun getFragmentName(): String {
        return "AccessControlDeviceListFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return LayoutInflater.from(context)
            .inflate(R.layout.fragment_access_control_device_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read before the grid exists, so mTaskId and namespace are set before any
        // click can reach openQrCode.
        readArguments(arguments)
        initView(view)
        initData()
    }

    companion object {
        /**
         * The bundle is stored as is; readArguments later requires it to be non-null.
         */
        fun newInstance(bundle: Bundle?): AccessControlDeviceListFragment {
            return AccessControlDeviceListFragment().apply {
                arguments = bundle
            }
        }
    }
}
