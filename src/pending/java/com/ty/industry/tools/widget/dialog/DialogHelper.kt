/*
 * Builds and shows a styled Android Dialog from settings gathered on a fluent builder.
 * DialogBuilder collects title, content and footer text or custom views, button listeners, cancel
 * flags and screen position, and build() hands that builder to a new DialogHelper. show() inflates
 * a shell layout with three FrameLayout slots, fills each slot from the builder, wires the
 * buttons, then shows the window and sizes it to 84% of the display width. When there is neither a
 * footer view nor any button text, show() returns null and nothing appears.
 */
package com.ty.industry.tools.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import com.ty.industry.tools.R

class DialogHelper {

    /**
     * show() always passes null as data; returning true dismisses the dialog, while false or no
     * listener keeps it open.
     */
    interface OnDialogClickListener<T> {
        fun onClick(data: T?): Boolean
    }

    /**
     * With a null context, the string resource setters store null and show() creates no Dialog.
     */
    class DialogBuilder(val context: Context?) {

        var title: String? = null
        var titleView: View? = null
        var content: String? = null
        var contentGravity: Int? = null
        var contentView: View? = null
        var negative: String? = null
        var negativeClick: OnDialogClickListener<Any?>? = null
        var positive: String? = null
        var positiveClick: OnDialogClickListener<Any?>? = null
        var footerView: View? = null

        var cancelable = true
        var canceledOnTouchOutside = true
        var fromBottom = false

        fun title(title: String?) = apply {
            this.title = title
        }

        /**
         * The resource is resolved at once through the context, so a null context leaves the title
         * null, which show() treats as no title.
         */
        fun title(@StringRes titleRes: Int) = apply {
            title(context?.getString(titleRes))
        }

        fun titleView(titleView: View?) = apply {
            this.titleView = titleView
        }

        fun content(content: String?) = apply {
            this.content = content
        }

        fun content(@StringRes contentRes: Int) = apply {
            content(context?.getString(contentRes))
        }

        fun contentGravity(contentGravity: Int?) = apply {
            this.contentGravity = contentGravity
        }

        fun contentView(contentView: View?) = apply {
            this.contentView = contentView
        }

        fun negative(negative: String?) = apply {
            this.negative = negative
        }

        fun negative(@StringRes negative: Int) = apply {
            this.negative(context?.getString(negative))
        }

        fun positive(positive: String?) = apply {
            this.positive = positive
        }

        fun positive(@StringRes positive: Int) = apply {
            this.positive(context?.getString(positive))
        }

        fun onNegativeClickListener(onClick: OnDialogClickListener<Any?>?) = apply {
            this.negativeClick = onClick
        }

        fun onPositiveClickListener(onClick: OnDialogClickListener<Any?>?) = apply {
            this.positiveClick = onClick
        }

        fun footerView(footerView: View?) = apply {
            this.footerView = footerView
        }

        fun cancelable(cancelable: Boolean) = apply {
            this.cancelable = cancelable
        }

        fun canceledOnTouchOutside(cancelable: Boolean) = apply {
            this.canceledOnTouchOutside = cancelable
        }

        fun fromBottom(fromBottom: Boolean) = apply {
            this.fromBottom = fromBottom
        }

        /**
         * The builder instance itself is stored, so setters called on it later still affect the
         * next show().
         */
        fun build(): DialogHelper {
            val dialogHelper = DialogHelper()
            dialogHelper.builder = this
            return dialogHelper
        }
    }

    /**
     * Assigned only by DialogBuilder.build(); every value show() reads comes from here.
     */
    private var builder: DialogBuilder? = null

    /**
     * Each call creates a new Dialog and inflates new shell, title, content and footer layouts.
     */
    fun show(): Dialog? {
        val dialog = builder?.context?.let { Dialog(it, R.style.ToolsDialog) }
        val binding = LayoutInflater.from(builder?.context).inflate(R.layout.industry_tools_view_dialog, null)
        val flTitle = binding?.findViewById<FrameLayout>(R.id.flTitle)
        val flContent = binding?.findViewById<FrameLayout>(R.id.flContent)
        val flFooter = binding?.findViewById<FrameLayout>(R.id.flFooter)

        // A custom view wins over text; a null or empty title leaves the title slot empty.
        if (builder?.titleView != null) {
            flTitle?.addView(builder?.titleView)
        } else if (!builder?.title.isNullOrEmpty()) {
            val layout = LayoutInflater.from(builder?.context).inflate(R.layout.industry_tools_view_dialog_title, null)
            flTitle?.addView(layout)
            // The cast works only while the title layout's root is an AppCompatTextView; the
            // content layout below relies on the same.
            val title = layout as AppCompatTextView
            title.text = builder?.title
        }

        if (builder?.contentView != null) {
            flContent?.addView(builder?.contentView)
        } else if (!builder?.content.isNullOrEmpty()) {
            val layout = LayoutInflater.from(builder?.context).inflate(R.layout.industry_tools_view_dialog_content, null)
            flContent?.addView(layout)
            val content = layout as AppCompatTextView
            builder?.apply {
                // Gravity is set only when given, otherwise the content layout's own gravity
                // stays.
                if (contentGravity != null) {
                    content.gravity = contentGravity!!
                }
            }
            content.text = builder?.content
        }

        if (builder?.footerView != null) {
            flFooter?.addView(builder?.footerView)
        } else if (!builder?.negative.isNullOrBlank() || !builder?.positive.isNullOrBlank()) {
            val view = LayoutInflater.from(builder?.context).inflate(R.layout.industry_tools_view_dialog_footer, null)
            val tvNegative = view?.findViewById<AppCompatTextView>(R.id.tvNegative)
            val tvPositive = view?.findViewById<AppCompatTextView>(R.id.tvPositive)
            val vVerticalLine = view?.findViewById<View>(R.id.vVerticalLine)
            // With one label, the other button and the divider are hidden; with both labels, both
            // buttons and the divider stay.
            if (builder?.negative.isNullOrBlank() && !builder?.positive.isNullOrBlank()) {
                tvNegative?.visibility = View.GONE
                vVerticalLine?.visibility = View.GONE
            } else if (!builder?.negative.isNullOrBlank() && builder?.positive.isNullOrBlank()) {
                tvPositive?.visibility = View.GONE
                vVerticalLine?.visibility = View.GONE
            }

            tvNegative?.text = builder?.negative
            tvNegative?.setOnClickListener {
                // Without a listener a tap does nothing, so the dialog can then be closed only by
                // cancelling it.
                if (builder?.negativeClick != null && builder?.negativeClick?.onClick(null) == true) {
                    dialog?.dismiss()
                }
            }

            tvPositive?.text = builder?.positive
            tvPositive?.setOnClickListener {
                if (builder?.positiveClick != null && builder?.positiveClick?.onClick(null) == true) {
                    dialog?.dismiss()
                }
            }
            flFooter?.addView(view)
        } else {
            // Neither a footer view nor any button text: the dialog is not shown
            return null
        }

        if (dialog?.isShowing == true) {
            return dialog
        }
        // Window gravity, animation, keyboard and size settings are applied after show().
        dialog?.show()
        if (builder?.fromBottom == true) {
            dialog?.window?.setGravity(Gravity.BOTTOM)
            dialog?.window?.setWindowAnimations(R.style.dialogBottomAnimation)
        } else {
            dialog?.window?.setGravity(Gravity.CENTER)
            dialog?.window?.setWindowAnimations(R.style.dialogCenterAnimation)
        }
        // Clearing FLAG_ALT_FOCUSABLE_IM lets fields in the dialog use the soft keyboard; the
        // input mode shows the keyboard and pans the window instead of resizing it.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Comparing with false makes a missing builder default to cancelable.
        dialog?.setCancelable(builder?.cancelable != false)
        dialog?.setCanceledOnTouchOutside(builder?.canceledOnTouchOutside != false)
        val layoutParams: WindowManager.LayoutParams? = dialog?.window?.attributes
        var defaultDisplay: Display? = null
        // From API 30 the display comes from the context; earlier versions use the WindowManager
        // default display.
        defaultDisplay = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
             builder?.context?.display
        } else {
            val vm = builder?.context?.getSystemService(Activity.WINDOW_SERVICE) as? WindowManager
            vm?.defaultDisplay
        }
        val metrics = DisplayMetrics()
        // getRealMetrics reports the full display size, including system bar areas; getMetrics
        // covers releases before API 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            defaultDisplay?.getRealMetrics(metrics)
        } else {
            defaultDisplay?.getMetrics(metrics)
        }
        // Example: a 1080 px wide display gives 1080 × 0.84 = 907.2, truncated to 907 px.
        layoutParams?.width = (metrics.widthPixels * 0.84).toInt()
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT

        dialog?.window?.attributes = layoutParams
        // A BitmapDrawable with no bitmap draws nothing, so only the inflated layout's own
        // background is visible.
        dialog?.window?.setBackgroundDrawable(BitmapDrawable())
        if (binding != null) {
            // The shell layout is set as the content last, after the size and background are
            // applied.
            dialog?.window?.setContentView(binding)
        }

        return dialog
    }
}
