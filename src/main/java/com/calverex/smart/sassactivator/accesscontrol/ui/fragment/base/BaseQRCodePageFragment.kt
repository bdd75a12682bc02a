/*
 * Abstract base fragment for a QR-code page whose subclasses supply the presenter and, optionally,
 * the title, button and hint texts and a scan-tip image URL. initViews routes clicks on the title
 * view and the loading button to onClick, which hands them to the presenter. It then shows a local
 * animated scan image, applies whichever overrides are non-empty and raises window brightness.
 * showQRCode places a presenter-built bitmap. Views found by id are cached in a map until
 * onDestroyView clears it.
 */
package com.calverex.smart.sassactivator.accesscontrol.ui.fragment.base

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calverex.smart.sassactivator.accesscontrol.R
import com.calverex.smart.sassactivator.accesscontrol.ui.contract.presenter.base.BaseQRCodePresenter
import com.calverex.smart.sassactivator.accesscontrol.ui.contract.view.ICameraView
import com.calverex.smart.sassactivator.accesscontrol.ui.fragment.HBaseFragment
import com.calverex.smart.sassactivator.accesscontrol.utils.SimpleDraweeViewUtil
import com.calverex.smart.sassactivator.accesscontrol.utils.dpToPx
import com.calverex.smart.sassactivator.accesscontrol.utils.getScreenWidth
import com.calverex.smart.sassactivator.accesscontrol.view.GifPlayView
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton

abstract class BaseQRCodePageFragment<T : BaseQRCodePresenter> : HBaseFragment<T>(), View.OnClickListener, ICameraView {

    override fun getLayoutResId(): Int {
        return R.layout.e
    }

    open fun getTitleText(): String? {
        return null
    }

    open fun getButtonText(): String? {
        return null
    }

    open fun getHintText(): String? {
        return null
    }

    open fun getScanTipUrl(): String? {
        return null
    }

    /**
     * requireActivity throws if the fragment is detached, even though the window itself is read
     * null-safely.
     */
    open fun adjustScreenBrightness() {
        with(activity?.window) {
            val attributeParams = requireActivity().window.attributes
            attributeParams.screenBrightness = 0.7f
            this?.attributes = attributeParams
        }
    }

    override fun initViews(contentView: View) {
        super.initViews(contentView)
        (getCachedView(R.id.J) as TextView).setOnClickListener(this)
        (getCachedView(R.id.a) as LoadingButton).setOnClickListener(this)
        (getCachedView(R.id.j) as GifPlayView).setLocalSource(R.drawable.camera_scan.toString())
        // Each override replaces the layout's own text only when it is non-empty, so returning
        // null or "" keeps the layout value.
        if (!TextUtils.isEmpty(getTitleText())) {
            (getCachedView(R.id.J) as TextView).text = getTitleText()
        }
        if (!TextUtils.isEmpty(getButtonText())) {
            (getCachedView(R.id.a) as LoadingButton).setText(getButtonText().toString())
        }
        if (!TextUtils.isEmpty(getHintText())) {
            (getCachedView(R.id.H) as TextView).text = getHintText()
        }
        // A remote tip image replaces the local scan animation, sized to the screen width minus
        // 50dp; for example, a 1080px screen at density 3 gives 1080 - 150 = 930.
        if (!TextUtils.isEmpty(getScanTipUrl())) {
            val divideW = getScreenWidth() - dpToPx(50f)
            SimpleDraweeViewUtil.setSource(getCachedView(R.id.j) as GifPlayView, getScanTipUrl().toString(), divideW)
        }
        adjustScreenBrightness()
    }

    override fun showQRCode(bitmap: Bitmap?) {
        // A null bitmap leaves any previous image in place.
        bitmap?.let {
            (getCachedView(R.id.i) as ImageView).setImageBitmap(it)
        }
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.J -> {
                getPresenter()?.onTitleClick(context)
            }

            R.id.a -> {
                getPresenter()?.startActivator()
            }
        }
    }

    private val views: MutableMap<Int, View> = mutableMapOf()

    /**
     * A hit is served from the map; otherwise the fragment's root view is searched, and only
     * non-null results are cached. The result is null when no view exists yet.
     */
    open fun getCachedView(id: Int): View? {
        return views[id] ?: view?.findViewById<View?>(id)?.also {
            views[id] = it
        }
    }

    open fun clearViews() {
        views.clear()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache here keeps views of a destroyed hierarchy from being returned after
        // the view is recreated.
        clearViews()
    }

}
