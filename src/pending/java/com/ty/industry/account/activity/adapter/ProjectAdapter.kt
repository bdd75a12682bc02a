/*
 * Backs a spinner of projects from a list the caller can replace, not from ArrayAdapter's own
 * storage, which stays empty. getView builds the closed spinner face with a scan button.
 * getDropDownView builds each open row: row 0 offers scanning and the other rows offer removal.
 * Row taps go back to the caller through OnProjectActionListener, while scan taps on the face
 * start IndustryScanForPermissionActivity directly.
 */
package com.ty.industry.account.activity.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ty.industry.account.R
import com.ty.industry.account.activity.IndustryScanForPermissionActivity
import com.ty.industry.account.model.ProjectInfo
import com.ty.industry.base.util.px

class ProjectAdapter(
    context: Context,
    var data: List<ProjectInfo>?,
    var onAction:OnProjectActionListener?
) : ArrayAdapter<ProjectInfo>(context, 0) {


    /**
     * The count comes from data because the super constructor received no items, and a null list
     * gives zero rows.
     */
    override fun getCount(): Int {
        return data?.size ?: 0
    }

    /**
     * Replaces the list and asks the spinner to redraw; passing null empties it.
     */
    fun updateData(data: List<ProjectInfo>?) {
        this.data = data;
        notifyDataSetChanged()
    }

    /**
     * Inflates a new view on every call and ignores convertView, so no listener or visibility
     * state carries over between calls.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.industry_account_spinner_view_layout, null)
        val tvContent: AppCompatTextView = view.findViewById(R.id.tvContent)
        val ivScan: AppCompatImageView = view.findViewById(R.id.ivScan)
        val ivTriangle: AppCompatImageView = view.findViewById(R.id.ivTriangle)
        val vClick: View = view.findViewById(R.id.vClick)
        // With exactly one project the arrow is hidden, the text is placed at a left margin of
        // px(12), and the vClick overlay turns a tap on the face into a scan.
        if ((data?.size ?: 0) == 1) {
            ivTriangle.visibility = View.GONE
            //调整布局位置
            val layoutParams =
                ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.leftMargin = px( 12)
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            tvContent.layoutParams = layoutParams
            //设置点击
            vClick.setOnClickListener {
                // Copied into a local so the Activity check can smart-cast it; with a non-Activity
                // context the tap does nothing.
                val context = context
                if (context is Activity) {
                    //扫码请求码
                    context.startActivityForResult(
                        Intent(
                            context,
                            IndustryScanForPermissionActivity::class.java
                        ), 49374
                    )
                }
            }
            vClick.visibility = View.VISIBLE
        } else {
            // With zero or several projects the arrow shows, the text moves to px(38), and the
            // overlay loses its listener and is hidden.
            ivTriangle.visibility = View.VISIBLE
            ivTriangle.setImageResource(R.drawable.industry_account_spinner_triangle_right)
            //调整布局位置
            val layoutParams =
                ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.leftMargin = px( 38)
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            tvContent.layoutParams = layoutParams
            //设置点击
            vClick.setOnClickListener(null)
            vClick.visibility = View.GONE
        }
        ivScan.visibility = View.VISIBLE
        // The scan icon starts the scan activity in every case, using the same request code as the
        // overlay, so the host Activity gets both results under one code.
        ivScan.setOnClickListener {
            val context = context
            if (context is Activity) {
                //扫码请求码
                context.startActivityForResult(
                    Intent(
                        context,
                        IndustryScanForPermissionActivity::class.java
                    ), 49374
                )
            }
        }
        //设置内容
        tvContent.text = data?.get(position)?.name
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createItemView(position, convertView, parent)
    }

    /**
     * Builds a fresh open row. Position 0 shows the down arrow and the scan icon and reports
     * action 0; every other row shows a close icon and reports action 1 with its position.
     */
    private fun createItemView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.industry_account_spinner_item_layout, null)
        val tvContent: AppCompatTextView = view.findViewById(R.id.tvContent)
        val ivTriangle: AppCompatImageView = view.findViewById(R.id.ivTriangle)
        val ivScan: AppCompatImageView = view.findViewById(R.id.ivScan)
        val vDivider: View = view.findViewById(R.id.vDivider)
        if (position != 0) {//除添加以外
            ivTriangle.visibility = View.INVISIBLE
            ivScan.setImageResource(R.drawable.industry_account_ic_close)
            //设置点击事件
            ivScan.setOnClickListener {
                //1: 删除
                onAction?.onAction(position,1)
            }
        } else {//添加
            ivTriangle.visibility = View.VISIBLE
            ivTriangle.setImageResource(R.drawable.industry_account_spinner_triangle_down)
            ivScan.setImageResource(R.drawable.industry_account_scan_icon)
            ivScan.setOnClickListener {
                //0: 扫码
                onAction?.onAction(position,0)
            }
        }
        // Only the last row hides its divider; with 3 projects, position 2 matches because 3 - 1
        // == 2.
        if ((data?.size ?: 0) - 1 == position) vDivider.visibility = View.GONE else vDivider.visibility = View.VISIBLE
        //设置内容
        tvContent.text = data?.get(position)?.name
        return view
    }

    /**
     * Receives drop-down taps: action 0 for the scan icon on row 0, and action 1 for the close
     * icon on any other row.
     */
    interface OnProjectActionListener {

        fun onAction(position: Int,action:Int)

    }

}
