/*
 * Shows the screen after device provisioning: rooms and per-device rows from BindSuccessPresenter
 * go into a RecyclerView adapter, where the user can rename a device, change its room, open
 * feedback or press the bottom button. Device results reach the fragment through a listener
 * registered on DeviceManager and are forwarded to the presenter, which calls back into the View
 * methods here. Leaving goes through handleBack, which either saves pending room changes or runs
 * checkDeviceState and then finishBinding to report the outcome and close the activity. The
 * presenter is created in onViewCreated, so calls that need it fall back to defaults when it is
 * still null.
 */
package com.calverex.smart.sassactivator.accesscontrol.ui.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorImpl
import com.calverex.smart.activator.ui.kit.ThingDataTrackManager
import com.calverex.smart.activator.ui.kit.bean.DevConfigFacadeBean
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.eventbus.sender.ThingConfigEventSender
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.sassactivator.accesscontrol.DeviceManager
import com.calverex.smart.sassactivator.accesscontrol.R
import com.calverex.smart.sassactivator.accesscontrol.adapter.DevConfigSuccessNewStyleAdapter
import com.calverex.smart.sassactivator.accesscontrol.api.IDeviceResultListener
import com.calverex.smart.sassactivator.accesscontrol.api.IToolbarStateListener
import com.calverex.smart.sassactivator.accesscontrol.data.DeviceBaseBean
import com.calverex.smart.sassactivator.accesscontrol.data.RoomBaseBean
import com.calverex.smart.sassactivator.accesscontrol.manager.AppManager
import com.calverex.smart.sassactivator.accesscontrol.ui.contract.BindSuccessContract
import com.calverex.smart.sassactivator.accesscontrol.ui.contract.presenter.BindSuccessPresenter
import com.calverex.smart.sassactivator.accesscontrol.ui.fragment.base.ThingBaseBindSuccessFragment
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.ToastUtil
import com.calverex.stencil.global.model.ISuccessCallback
import com.calverex.stencil.utils.BaseActivityUtils

import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * 配网成功的界面
 *
 */
class ThingBindSuccessFragment : ThingBaseBindSuccessFragment(), BindSuccessContract.View {

    /**
     * Filled by findCachedViewById and emptied in onDestroyView, so views from a destroyed
     * hierarchy are never handed out again.
     */
    private val viewMap: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Lazy, so the adapter is built on first use, in initView once the context is attached; it
     * starts with empty lists that showRooms and showDevConfigList replace.
     */
    private val adapter by lazy {
        DevConfigSuccessNewStyleAdapter(context, ArrayList<RoomBaseBean>(),
            ArrayList<DevConfigFacadeBean>())
    }

    /**
     * Set true whenever showDevConfigList handles a non-empty list and reset by onRetryClick;
     * isBindingComplete reports success whenever it is true.
     */
    private var mConfiged = false
    private var mToolbarStateListener: IToolbarStateListener? = null
    /**
     * Only updated for a single sig or blue mesh device in checkDeviceState; otherwise it keeps
     * its last value, false at first.
     */
    private var mIsMeshSingleSuccess = false
    /**
     * Created on first need on the main looper; onDestroy clears its queue and drops it.
     */
    private var handler: Handler? = null
    private var presenter: BindSuccessPresenter? = null

    /**
     * Applies the activator devices with the room update after checkDeviceState has either
     * finished at once or scheduled a delayed finish.
     */
    override fun onBindSuccess() {
        checkDeviceState()
        applyActivatorDevices(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores DeviceManager state before anything else reads it.
        DeviceManager.restoreInstanceState(savedInstanceState)
        reportTrackData()
    }

    override fun onDestroy() {
        super.onDestroy()
        DeviceManager.onDestroy()
        // Removes the pending 3-second finish so dismissDialogAndFinish cannot run after the
        // fragment is destroyed.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        presenter?.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    @SuppressLint("HandlerCheck")
    private fun checkDeviceState() {
        // Without a presenter the list is empty, which takes the else branch and finishes at once.
        val getDeviceIds = presenter?.getDevIds() ?: arrayListOf()
        // Only a single device is checked; with zero or several IDs finishBinding runs
        // immediately.
        if (getDeviceIds.size == 1) {
            ThingActivatorDeviceCoreKit
                .getDataInstance().getDev(getDeviceIds[0])?.let { device ->
                if (device.isSigMesh) {
                    mIsMeshSingleSuccess = presenter?.isSigMeshOnline() ?: false
                } else if (device.isBlueMesh) {
                    mIsMeshSingleSuccess = presenter?.isBlueMeshOnline() ?: false
                }
                when {
                    device.isBleMesh -> {
                        if (mIsMeshSingleSuccess) {
                            finishBinding()
                        } else {
                            val dialog = ProgressUtils.u(getActivity())
                            // Reuses an existing handler so repeated calls share one queue.
                            if (handler == null) {
                                handler = Handler(Looper.getMainLooper())
                            }
                            handler?.postDelayed({
                                dismissDialogAndFinish(dialog)
                            }, 3000)
                        }
                    }
                    else -> {
                        finishBinding()
                    }
                }
            } ?: finishBinding()
        } else {
            finishBinding()
        }
    }

    /**
     * 关闭等待弹窗后结束配网流程
     */
    private fun dismissDialogAndFinish(dialog: Dialog?) {
        dialog?.let {
            dialog.window?.let {
                // Dismissal is skipped while the activity is finishing or the dialog has no
                // window, but finishBinding still runs.
                if (getActivity()?.isFinishing == true) {
                    //ignore
                } else {
                    dialog.dismiss()
                }
            }
        }
        finishBinding()
    }

    private fun reportTrackData() {
        // Reports the stored event view once and then clears it with null; nothing is reported
        // when it is null or empty.
        val eventView = ActivatorContext.e()
        if (!eventView.isNullOrEmpty()) {
            ThingDataTrackManager.a(eventView)
            ActivatorContext.l(null)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.h, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter must exist before the adapter and listener are wired, because both forward
        // to it. With no context it stays null and results are dropped.
        createPresenter()
        initView()
        registerDeviceResultListener()
    }

    /**
     * The nullable cast makes this a no-op when the button view is not found.
     */
    override fun showLoading(isShow: Boolean) {
        (findCachedViewById(R.id.x) as LoadingButton?)?.setLoading(isShow)
    }

    override fun showRooms(roomList: List<RoomBaseBean>) {
        adapter.setRoomList(roomList)
        adapter.notifyDataSetChanged()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        DeviceManager.saveInstanceState(outState)
    }

    private fun openFeedback(hdId: String?, uuid: String?, deviceName: String?) {
        // Without an hdId only a toast is shown and no feedback page opens.
        if (hdId == null) {
            ToastUtil.b(context, R.string.u)
            return
        }
        val bundle = Bundle()
        bundle.putString("hdId", hdId)
        bundle.putString("extra_from", "choose_feedback")
        bundle.putInt("hdType", 8)
        bundle.putString("uuid", uuid)
        bundle.putString("deviceName", deviceName)
        bundle.putString("region", ThingSmartNetWork.getRegion())
        UrlRouter.d(UrlRouter.g(context, "add_feedback").b(bundle))
    }

    /**
     * 注册设备入网的事件监听
     * 监听绑定成功和失败的设备
     */
    @SuppressLint("JavaChineseString")
    private fun registerDeviceResultListener() {
        // Results are passed unchanged to the presenter; they are ignored while it is null.
        DeviceManager.setDeviceResultListener(object : IDeviceResultListener {
            override fun onResult(
                deviceList: List<DeviceBean>,
                failureList: List<ThingDeviceActiveLimitBean>
            ) {
                presenter?.showBindResult(deviceList, failureList)
            }
        })
    }

    override fun showDevConfigList(
        roomList: List<RoomBaseBean>,
        devConfigList: ArrayList<DevConfigFacadeBean>
    ) {
        // An empty list leaves the adapter and mConfiged untouched.
        if (devConfigList.isNotEmpty()) {
            val firstBean = devConfigList[0]
            // Adds a header row in front only when the first entry has no error code, changing the
            // caller's list. For example, [A (no error), B] becomes [header, A, B], while [A
            // (error), B] stays as it is.
            if (TextUtils.isEmpty(firstBean.errorCode)) {
                val deviceConfig = DevConfigFacadeBean()
                deviceConfig.type = DevConfigSuccessNewStyleAdapter.TYPE_HEADER
                devConfigList.add(0, deviceConfig)
            }
            val presenterTmp = presenter
            // Each branch sets mConfiged. The bottom button is shown only when
            // SDKOperateManager.v() is true and the presenter reports guest strong bind
            // unsupported; otherwise the listener is told it is hidden.
            if (SDKOperateManager.v()) {
                if (presenterTmp != null && presenterTmp.isGuestStrongBindUnsupported()) {
                    mConfiged = true
                    (findCachedViewById(R.id.x) as LoadingButton?)?.visibility = View.VISIBLE
                    (findCachedViewById(R.id.x) as LoadingButton?)?.setText(getString(R.string.s))
                    mToolbarStateListener?.onBottomButtonShown()
                } else {
                    mConfiged = true
                    mToolbarStateListener?.onBottomButtonHidden()
                }
            } else {
                mConfiged = true
                mToolbarStateListener?.onBottomButtonHidden()
            }
            adapter.setRoomList(roomList)
            adapter.setDevConfigList(devConfigList)
            adapter.notifyDataSetChanged()
        }
    }

    private fun createPresenter() {
        this.context?.let {
            this.presenter = BindSuccessPresenter(it, this)
        }
    }

    private fun initView() {
        (findCachedViewById(R.id.q) as RecyclerView).layoutManager =
            LinearLayoutManager(context)
        (findCachedViewById(R.id.q) as RecyclerView)
            .addItemDecoration(SpaceItemDecoration(17))
        (findCachedViewById(R.id.q) as RecyclerView).adapter = this.adapter
        // Each adapter callback is routed to a fragment handler that works through the presenter
        // or the router.
        adapter.setOnNameClickListener { view, bean ->
            onDeviceNameClick(view, bean)
        }
        adapter.setOnRoomClickListener { bean: DeviceBaseBean? ->
            onItemClick(bean)
        }
        adapter.setOnFeedbackClickListener { hdId, uuid, deviceName: String? ->
            onFeedbackClick(hdId, uuid, deviceName)
        }
        (findCachedViewById(R.id.x) as LoadingButton).setOnClickListener { v: View? ->
            onRetryClick(v)
        }
    }

    /**
     * The bean's name changes in memory and the list refreshes only when the rename callback
     * fires.
     */
    private fun onDeviceNameClick(textView: TextView?, bean: DevConfigFacadeBean) {
        val devId = bean.devId
        val oldName = bean.name
        showRenameDialog(devId, oldName) { result ->
            bean.name = result as String
            adapter.notifyDataSetChanged()
        }
    }

    private fun onItemClick(bean: DeviceBaseBean?) {
        presenter?.updateDeviceRoom(bean!!)
    }

    private fun onFeedbackClick(hdId: String?, uuid: String?, deviceName: String?) {
        openFeedback(hdId, uuid, deviceName)
    }

    private fun onRetryClick(v: View?) {
        // Clearing the flag first means the finish that follows judges success only by the
        // presenter.
        mConfiged = false
        exitFlow()
    }

    private fun showRenameDialog(devId: String, devName: String, callback: ISuccessCallback) {
        val inputDialogListener: FamilyDialogUtils.InputDialogListener = object :
            FamilyDialogUtils.InputDialogListener {
            // An empty name shows a toast and returns false without renaming. Any other name asks
            // the presenter to rename and returns true, even when the presenter is null.
            override fun a(titleName: String?): Boolean {
                if (TextUtils.isEmpty(titleName)) {
                    ToastUtil.b(requireContext(), R.string.h)
                    return false
                }
                if (presenter != null) {
                    if (titleName != null) {
                        presenter?.renameDevice2(devId, titleName, callback)
                    }
                }
                return true
            }
        }
        FamilyDialogUtils.G(requireActivity(),
            getString(R.string.m),
            "",
            devName,
            getString(R.string.r),
            getString(R.string.n),
            inputDialogListener)
    }

    override fun clearViews() {
        viewMap.clear()
    }

    /**
     * 按 id 查找视图并缓存，视图不存在时返回 null
     */
    fun findCachedViewById(id: Int): View? {
        // When there is no root view or the id is missing, null is returned and nothing is cached,
        // so a later call looks again.
        var view = viewMap[id]
        if (view == null) {
            view = getView()?.findViewById(id) ?: return null
            viewMap[id] = view
        }
        return view
    }

    fun setToolbarStateListener(listener: IToolbarStateListener) {
        mToolbarStateListener = listener
    }

    /**
     * Pending room assignments take priority: when the presenter has them, only
     * updateDevicesToRoom runs and no finish starts here. Otherwise the state is checked and the
     * devices are applied without a room update.
     */
    fun handleBack() {
        val currentPresenter = presenter
        if (currentPresenter != null && !currentPresenter.isDevRoomMapEmpty()) {
            currentPresenter.updateDevicesToRoom()
        } else {
            checkDeviceState()
            applyActivatorDevices(false)
        }
    }

    /**
     * 判断是否以成功状态结束配网
     */
    private fun isBindingComplete(): Boolean {
        val currentPresenter = presenter
        // && binds tighter than ||, so this is true when mConfiged is set, or when a presenter
        // exists that does not report guest strong bind unsupported. With no presenter and
        // mConfiged false it is false.
        return currentPresenter != null && !currentPresenter.isGuestStrongBindUnsupported() || mConfiged
    }

    private fun applyActivatorDevices(isUpdateRoom: Boolean) {
        val deviceIds = presenter?.getDevIds()
        // A null or empty ID list skips the activator entirely; d() runs only when a room update
        // is asked for.
        if (!deviceIds.isNullOrEmpty()) {
            ThingDeviceActivatorImpl.a(deviceIds)
            if (isUpdateRoom) {
                ThingDeviceActivatorImpl.d()
            }
        }
    }

    private fun finishBinding() {
        val agentType = DeviceManager
        if (agentType.shouldCloseAll()) {
            ThingConfigEventSender.j("close_all")
        }

        // When a bind callback is registered, the outcome and the failed IDs go to DeviceManager;
        // otherwise the presenter finishes the binding. In both cases the activity is passed to
        // BaseActivityUtils afterwards.
        if (agentType.getBindCallback() != null) {
            val success = isBindingComplete()
            val failedDeviceIds = presenter?.getFailedDevIds() ?: arrayListOf()
            DeviceManager.notifyBindResult(success, failedDeviceIds)
        } else {
            presenter?.finishBinding()
        }

        val activity = getActivity()
        if (activity != null) {
            BaseActivityUtils.a(activity)
        }
    }

    fun exitFlow() {
        // handleBack runs first, so room updates or the finish flow start before AppManager
        // finishes all activities.
        handleBack()
        AppManager.getInstance().finishAllActivity()
    }
}
