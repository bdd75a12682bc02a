/*
 * Feeds a drop-down project selector, showing each project's regionName both in the collapsed view
 * built by getView and in the list rows built by buildView. Row count and text come from the
 * projects list, which updateData replaces before asking the widget to redraw. Both view paths
 * read isHiddenPop on every build, so whether scan or close icons show depends on
 * LoginScanSupportUtil at that moment. Icon taps either report a position and type code to
 * OnProjectActionListener or start a QR scan whose result goes to scanResultListener.
 */
package com.calverex.industry.account.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calverex.industry.account.R
import com.calverex.industry.account.bean.ProjectInfo
import com.calverex.industry.account.extension.startQrScan
import com.calverex.industry.account.util.LoginScanSupportUtil
import com.calverex.industry.base.util.dpToPx
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener

/**
 * 项目选择下拉适配器
 * 下拉项右侧：第 0 项显示扫码按钮(0)，其他项显示关闭按钮(1)
 */
class ProjectTemplateOneAdapter(
    context: Context,
    private val activity: AppCompatActivity,
    projects: List<ProjectInfo>?,
    private var actionListener: OnProjectActionListener?,
    private val scanResultListener: ScanResultListener?
) : ArrayAdapter<ProjectInfo>(context, 0) {

    /**
     * Nullable; null yields a count of zero, and views read whatever list is current when they are
     * built.
     */
    private var projects: List<ProjectInfo>? = projects

    /**
     * 列表项右侧按钮的点击回调
     */
    interface OnProjectActionListener {
        /**
         * @param position 点击的列表项位置
         * @param type 0 代表扫码按钮，1 代表关闭按钮
         */
        fun onProjectAction(position: Int, type: Int)
    }

    /**
     * 构建下拉列表项 View
     *
     * @param position 当前列表项所在位置
     * @param parent 父布局
     * @return 填充好的 View
     */
    private fun buildView(position: Int, parent: ViewGroup): View {
        val rootView = LayoutInflater.from(parent.context)
            .inflate(R.layout.F, null)

        val tvProjectName = rootView.findViewById<AppCompatTextView>(R.id.H0)
        val ivArrow = rootView.findViewById<AppCompatImageView>(R.id.P)

        // 区分不同的 Item 位置显示应有的交互按钮
        if (position == 0) {
            // 第 0 项：显示扫码的 Icon
            ivArrow.visibility =  if (isHiddenPop) View.VISIBLE else View.GONE
            // Row 0 gets the scan icon and reports type 0; every later row gets the close icon and
            // reports type 1. On both paths the icon shows only while isHiddenPop is true.
            ivArrow.setImageResource(R.drawable.industry_account_scan_icon)
            ivArrow.setOnClickListener { onPrimaryActionClick(position) }
        } else {
            // 其他项：显示关闭的 Icon
            ivArrow.visibility =  if (isHiddenPop) View.VISIBLE else View.GONE
            ivArrow.setImageResource(R.drawable.industry_account_ic_close)
            ivArrow.setOnClickListener { onSecondaryActionClick(position) }
        }

        // get throws past the list end, but getCount keeps positions within projects.size; a null
        // regionName leaves the text empty.
        tvProjectName.text = projects?.get(position)?.regionName
        return rootView
    }

    override fun getCount(): Int {
        // Counted from projects, not from the ArrayAdapter's own storage, which nothing here
        // fills.
        return projects?.size ?: 0
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // 使用公用方法构建下拉视图
        return buildView(position, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // 1. 加载布局
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.F, null)

        // 2. 查找视图控件
        val tvProjectName = itemView.findViewById<AppCompatTextView>(R.id.H0)
        val ivActionIcon = itemView.findViewById<AppCompatImageView>(R.id.P)
        val vActionArea = itemView.findViewById<View>(R.id.p1)


        // 3. 读取当前的项目数量
        val projectSize = projects?.size ?: 0
        // With exactly one project, the name gets a 12dp left margin and the action area starts a
        // scan on tap. With 0 or 2+ projects, the margin is 0 and the area is hidden with its
        // listener cleared. In both cases new params pin the name to the parent's left, top and
        // bottom, centring it vertically.
        if (projectSize == 1){
            // 一个项目时
            val lp = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            lp.leftMargin = 12.dpToPx()
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            tvProjectName.layoutParams = lp
            
            // 显示点击区域并挂载扫码事件
            vActionArea.setOnClickListener { onListItemScanClick() }
            vActionArea.visibility = View.VISIBLE
        }else{
            val lp = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            tvProjectName.layoutParams = lp
            // 移除点击事件并隐藏点击区域
            vActionArea.setOnClickListener(null)
            vActionArea.visibility = View.GONE
        }

        // 4. 设置右侧图标
        if (isHiddenPop) {
            // 显示扫码 icon
            ivActionIcon.setImageResource(R.drawable.industry_account_scan_icon)
            ivActionIcon.visibility = View.VISIBLE
            // 挂载点击事件：点击触发扫码
            ivActionIcon.setOnClickListener { onScanIconClick() }
        } else {
            // 显示向右的三角 icon
            ivActionIcon.setImageResource(R.drawable.industry_account_spinner_triangle_right)
            // Visibility is left as inflated on this path, and a tap does nothing.
            ivActionIcon.setOnClickListener(null)
        }


        // 5. 根据位置设置文本
        tvProjectName.text = projects?.get(position)?.regionName

        return itemView
    }

    // -- 事件点击分发处理 --
    private val isHiddenPop: Boolean
        get() = LoginScanSupportUtil.shouldHideProjectSelector()

    // 处理第 0 项对应的主要动作 (扫码)
    private fun onPrimaryActionClick(position: Int) {
        // With no listener set, the click is dropped.
        actionListener?.onProjectAction(position, 0)
    }

    // 处理其他项对应的次要动作 (关闭)
    private fun onSecondaryActionClick(position: Int) {
        actionListener?.onProjectAction(position, 1)
    }
    
    private fun onListItemScanClick() {
        // Both scan entry points pass the same activity and scanResultListener, so the result
        // reaches the same listener whichever view was tapped.
        startQrScan(activity, scanResultListener)
    }

    private fun onScanIconClick() {
        startQrScan(activity, scanResultListener)
    }

    fun updateData(newProjects: List<ProjectInfo>?) {
        this.projects = newProjects
        // notifyDataSetChanged makes the attached widget query getCount again and rebuild its
        // views from the new list.
        notifyDataSetChanged()
    }
}
