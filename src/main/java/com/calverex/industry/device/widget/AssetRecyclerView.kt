/*
 * A RelativeLayout that inflates a layout holding a RecyclerView and connects that list to a
 * lazily created SelectAssetAdapter. Construction runs initView, which creates the adapter and
 * sets it on the list. Callers push a space list and a view type through bindData, which replaces
 * the adapter's data and redraws everything. A click reported by the adapter redraws that one row
 * and then forwards its position to itemClick.
 */
package com.calverex.industry.device.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.industry.device.R
import com.calverex.industry.device.view.SelectAssetAdapter
import com.calverex.industry.middleware.space.bean.IMiddlewareSpace

class AssetRecyclerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Assigned in initView during construction, so it is set before any public method can run.
     */
    lateinit var mRecyclerView: RecyclerView

    /** 视图类型 */
    private var viewType: String = ""

    /** 列表项点击监听器，参数为点击的项位置 */
    var itemClick: ((position: Int) -> Unit)? = null

    // 使用委托属性延迟初始化 adapter
    val mAdapter: SelectAssetAdapter by lazy {
        // initView reads mAdapter, so this block actually runs during construction, using the
        // view's own context.
        SelectAssetAdapter(context)
    }

    init {
        // 在初始化块中调用初始化方法，它会在构造函数参数被赋值后尽快执行
        initView(context)
    }

    private fun initView(context: Context) {
        // 使用 viewGroup = this 的 LayoutInflater 来填充视图
        val view = LayoutInflater.from(context).inflate(R.layout.view_asset_recycler, this)

        mRecyclerView = view.findViewById(R.id.recyclerView)

        // 配置 RecyclerView
        mRecyclerView.itemAnimator = null
        // The click handler set next calls notifyItemChanged on the clicked row only, then invokes
        // itemClick, which may be null.
        mRecyclerView.adapter = mAdapter

        // 设置 adapter 的点击回调
        mAdapter.onItemClickListener = { position ->
            mAdapter.notifyItemChanged(position)
            itemClick?.invoke(position)
        }
    }

    /** 绑定数据并刷新 RecyclerView */
    fun bindData(data: List<IMiddlewareSpace>, viewType: String) {
        // Clearing and re-adding copies the elements, so later changes to the caller's list do not
        // reach the adapter until bindData runs again.
        mAdapter.spaces.clear()
        mAdapter.spaces.addAll(data)

        this.viewType = viewType
        mAdapter.viewType = viewType
        // A full refresh is used because both the rows and the view type may have changed.
        mAdapter.notifyDataSetChanged()
    }

    fun applyBackground() {
        mRecyclerView.setBackgroundColor(context.let { ContextCompat.getColor(it, R.color.asset_recycler_background) })
    }

    fun setWidth(width: Int) {
        // If the view has no layout params yet, for example before it is added to a parent, the
        // width is silently ignored.
        val lp = layoutParams ?: return
        lp.width = width
        // 重新设置布局参数以使宽度生效
        layoutParams = lp
    }
}
