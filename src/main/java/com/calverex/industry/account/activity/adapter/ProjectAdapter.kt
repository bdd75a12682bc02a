/*
 * Adapts a nullable list of ProjectInfo for a drop-down selector, building the closed view and the
 * drop-down rows separately and inflating a fresh view on every call. The closed view depends on
 * the item count. With exactly one project it hides the arrow, indents the title and lets the
 * action area start a QR scan. Otherwise it shows a right-pointing arrow and hides that area.
 * Drop-down rows report icon taps through OnProjectActionListener as action 0 or 1, and
 * updateItems swaps the list.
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
 * Resource 0 is passed to ArrayAdapter because both view methods inflate their own layouts. Rows
 * come from items through the overridden getCount, not from the base adapter's storage.
 */
class ProjectAdapter constructor(
    context: Context,
    activity: AppCompatActivity,
    data: List<ProjectInfo>?,
    onAction: OnProjectActionListener?,
    scanListener: ScanResultListener?
) :
    ArrayAdapter<ProjectInfo?>(
        context, 0
    ) {

    private val activity: AppCompatActivity
    /**
     * Nullable, so actions are dropped without effect when no listener was given.
     */
    private var actionListener: OnProjectActionListener?
    private val scanListener: ScanResultListener?

    private var items: List<ProjectInfo?>?

    init {
        this.items = data
        this.actionListener = onAction
        this.activity = activity
        this.scanListener = scanListener
    }

    override fun getCount(): Int {
        // A null list counts as zero rows.
        return if (null != items) items!!.size else 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = LayoutInflater.from(parent.context)
        val cell: View = inflater.inflate(R.layout.D, null)

        val titleView = cell.findViewById<AppCompatTextView>(R.id.H0)
        val scanView = cell.findViewById<AppCompatImageView>(R.id.P)
        val arrowView = cell.findViewById<AppCompatImageView>(R.id.Q)
        val actionArea = cell.findViewById<View>(R.id.p1)

        // Single-project mode applies only at exactly one item. A null list counts as size 0 and
        // takes the multi-project branch.
        if ((items?.size?:0) ==1){
            arrowView.visibility = View.GONE

            val layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Only this branch indents the title. The other branch builds the same parent
            // constraints with no margin.
            layoutParams.leftMargin = 12.dpToPx()
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            titleView.layoutParams = layoutParams


            // In single-project mode the actionArea view also starts the QR scan.
            actionArea.setOnClickListener {
                startQrScan(activity, scanListener)
            }
            actionArea.visibility = View.VISIBLE
        }else{
            arrowView.visibility = View.VISIBLE
            arrowView.setImageResource(R.drawable.industry_account_spinner_triangle_right)

            val layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            titleView.layoutParams = layoutParams

            // Clears the scan action set in single-project mode, so a multi-project row never
            // starts a scan from the actionArea.
            actionArea.setOnClickListener (null)
            actionArea.visibility = View.GONE
        }

        // The closed view's scan icon is clickable only when shouldHideProjectSelector() is true.
        // Otherwise it stays INVISIBLE, keeping its space, and its listener is cleared.
        if (LoginScanSupportUtil.shouldHideProjectSelector()) {
            scanView.visibility = View.VISIBLE
            scanView.setOnClickListener {
                startQrScan(activity, scanListener)
            }
        } else {
            scanView.visibility = View.INVISIBLE
            scanView.setOnClickListener(null)
        }

        // A null entry at this position leaves the title empty.
        titleView.text = items?.get(position)?.regionName

        return cell
    }

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val inflater = LayoutInflater.from(parent.context)
        val cell: View = inflater.inflate(R.layout.C, null)

        val titleView: AppCompatTextView = cell.findViewById(R.id.H0)
        val scanView = cell.findViewById<AppCompatImageView>(R.id.P)
        val arrowView = cell.findViewById<AppCompatImageView>(R.id.Q)
        val divider = cell.findViewById<View>(R.id.q1)

        // Row 0 gets the downward arrow and the scan icon. Every other row keeps an invisible
        // arrow slot and a close icon.
        if (position==0){
            arrowView.visibility = View.VISIBLE ;
            arrowView.setImageResource(R.drawable.industry_account_spinner_triangle_down)

            // Unlike the closed view, the hidden state here is GONE, so the icon takes no space.
            scanView.visibility = if (LoginScanSupportUtil.shouldHideProjectSelector()) View.VISIBLE else View.GONE
            scanView.setImageResource(R.drawable.industry_account_scan_icon)
            scanView.setOnClickListener {
                dispatchPrimaryAction(position)
            }
        }else{
            arrowView.visibility = View.INVISIBLE
            scanView.visibility = if (LoginScanSupportUtil.shouldHideProjectSelector()) View.VISIBLE else View.GONE
            scanView.setImageResource(R.drawable.industry_account_ic_close)
            scanView.setOnClickListener {
                dispatchSecondaryAction(position)
            }
        }

        // Shows the divider under every row but the last. With 3 items, rows 0 and 1 show it and
        // row 2 hides it.
        divider.visibility = if ((items?.size ?: 0) - 1 != position) View.VISIBLE else View.GONE
        titleView.text = items?.get(position)?.regionName

        return cell
    }

    /**
     * Keeps the given list as it is, null included. A null list empties the adapter through
     * getCount.
     */
    fun updateItems(data: List<ProjectInfo?>?) {
        items = data
        notifyDataSetChanged()
    }

    // Action 0: scan icon on the first item
    private fun dispatchPrimaryAction(position: Int) {
        actionListener?.onProjectAction(position, 0)
    }

    // Action 1: close icon on the other items
    private fun dispatchSecondaryAction(position: Int) {
        actionListener?.onProjectAction(position, 1)
    }

    /**
     * Receives the tapped drop-down position and an action code: 0 from the first row's scan icon,
     * or 1 from another row's close icon.
     */
    interface OnProjectActionListener {
        fun onProjectAction(position: Int, action: Int)
    }
}
