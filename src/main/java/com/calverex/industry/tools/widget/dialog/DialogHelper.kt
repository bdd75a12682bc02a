/*
 * Builds and shows a themed dialog from settings collected in DialogBuilder. build() hands the
 * builder to a new DialogHelper, and createDialog inflates a frame layout, fills its title,
 * content and button areas, shows the dialog and then sizes and places its window. Each area uses
 * a custom view when one is set and otherwise a built-in text view. The two built-in buttons call
 * the builder's listeners and close the dialog only when a listener returns true.
 */
package com.calverex.industry.tools.widget.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.appcompat.widget.AppCompatTextView
import com.calverex.industry.tools.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.util.ColorUtil

/**
 *
 *
 * 对话框帮助类
 *
 */
class DialogHelper {

    /**
     * Set only by DialogBuilder.build(); every value createDialog reads comes from here.
     */
    private var builder: DialogBuilder? = null

    /**
     * Handles the negative button: the listener receives null data and the dialog is dismissed
     * only when it returns true; with no listener set, a tap leaves the dialog open.
     */
    private fun onLeftButtonClick(helper: DialogHelper, dialog: Dialog?, view: View) {
        helper.builder?.run {
            negativeListener?.let {
                val isClose = it.onClick(null)
                if (isClose) {
                    dialog?.dismiss()
                }
            }
        }
    }

    /**
     * Same rule as the negative button, using positiveListener.
     */
    private fun onRightButtonClick(helper: DialogHelper, dialog: Dialog?, view: View) {
        helper.builder?.run {
            positiveListener?.let {
                val isClose = it.onClick(null)
                if (isClose) {
                    dialog?.dismiss()
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    fun createDialog(): Dialog? {
        // The dialog is null when the builder has no context.
        val dialog = builder?.context?.let {
            Dialog(it, R.style.a)
        }
        // 设置内容
        val layout =
            LayoutInflater.from(builder?.context).inflate(R.layout.b, null)
        // The three frames are the title, content and button slots of the inflated layout, filled
        // in that order below.
        val titleTab: FrameLayout? = layout?.findViewById(R.id.e)
        val contentTab: FrameLayout? = layout?.findViewById(R.id.c)
        val bottomTab: FrameLayout? = layout?.findViewById(R.id.d)

        // 添加标题
        if (builder?.customTitleView != null) {
            // A custom title view takes priority; the string title is used only without one, and a
            // null or empty title leaves the slot empty.
            titleTab?.addView(builder?.customTitleView)
        } else {
            builder?.title?.let { title ->
                if (title.isNotEmpty()) {
                    (LayoutInflater.from(builder?.context).inflate(R.layout.e, null) as AppCompatTextView).run {
                        titleTab?.addView(this)
                        this.text = builder?.title
                    }
                }
            }
        }

        // 添加内容区域
        if (builder?.contentView != null) {
            // A custom content view takes priority; gravity and contentColor apply only to the
            // built-in text view used for a non-empty content string.
            contentTab?.addView(builder?.contentView)
        } else {
            builder?.content?.let { content ->
                if (content.isNotEmpty()) {
                    (LayoutInflater.from(builder?.context).inflate(R.layout.c, null) as AppCompatTextView).run {
                        contentTab?.addView(this)
                        builder?.gravity?.let { this.gravity = it }
                        // contentColor is a colour value used directly, unlike the button colours,
                        // which are resource IDs resolved below.
                        builder?.contentColor?.let { this.setTextColor(it) }
                        this.text = builder?.content
                    }
                }
            }
        }

        // 添加底部按钮区域
        if (builder?.customBottomView == null) {
            // The built-in button bar is added only when at least one button text is non-blank;
            // with both blank and no custom bottom view, the method returns null before the dialog
            // is shown.
            if (!builder?.negativeText.isNullOrBlank() || !builder?.positiveText.isNullOrBlank()) {
                LayoutInflater.from(builder?.context).inflate(R.layout.d, null).apply {
                    val negativeButton = this?.findViewById<AppCompatTextView>(R.id.f)
                    val positiveButton = this?.findViewById<AppCompatTextView>(R.id.g)
                    val dividerView = this?.findViewById<View>(R.id.h)

                    // Hides the unused half: negative blank and positive "OK" hides the negative
                    // button and divider; negative "Cancel" and positive blank hides the positive
                    // button and divider; both set keeps all three.
                    run {
                        if (builder?.negativeText.isNullOrBlank()) {
                            if (!builder?.positiveText.isNullOrBlank()) {
                                negativeButton?.visibility = View.GONE
                                dividerView?.visibility = View.GONE
                                // return@run leaves only this block, so the text and listener
                                // setup below still runs.
                                return@run
                            }
                        }
                        if (!builder?.negativeText.isNullOrBlank()) {
                            if (builder?.positiveText.isNullOrBlank()) {
                                positiveButton?.visibility = View.GONE
                                dividerView?.visibility = View.GONE
                            }
                        }
                    }

                    // Both buttons are given text and a click handler even when hidden; a hidden
                    // one simply cannot be tapped.
                    negativeButton?.let {
                        it.text = builder?.negativeText
                        // The stored colour is a resource ID, turned into a colour value with the
                        // button's own context.
                        builder?.negativeTextColor?.run { it.setTextColor(ContextCompat.getColor(it.context, this)) }
                        it.setOnClickListener { _ -> onLeftButtonClick(this@DialogHelper, dialog, it) }
                    }
                    positiveButton?.let {
                        it.text = builder?.positiveText
                        builder?.positiveTextColor?.run { it.setTextColor(ContextCompat.getColor(it.context, this)) }
                        it.setOnClickListener { _ -> onRightButtonClick(this@DialogHelper, dialog, it) }
                    }
                    bottomTab?.addView(this)
                }
            } else {
                return null
            }
        } else {
            // A custom bottom view replaces the built-in buttons, so negativeListener and
            // positiveListener are not wired by this method.
            bottomTab?.addView(builder?.customBottomView)
        }

        /** 对整个Dialog初始化设置 */
        if (dialog?.isShowing == true) {
            return dialog
        }
        // The dialog is shown before its cancel flags, window attributes and content view are
        // applied; all of these are set on the live window afterwards.
        dialog?.show()
        // Without a builder both flags default to true, matching the builder's own defaults.
        dialog?.setCancelable(builder?.isCancelable ?: true)
        dialog?.setCanceledOnTouchOutside(builder?.isCanceledOnTouchOutside ?: true)

        // 适应不同尺寸屏幕的dialog宽度设置
        val layoutParams = dialog?.window?.attributes
        // API 30 and later read the display from the context; older versions use the
        // WindowManager's default display.
        val display = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            builder?.context?.display
        } else {
            (builder?.context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager?)?.defaultDisplay
        }
        val metrics = DisplayMetrics()
        // Real metrics cover the full physical screen, including areas used by system bars.
        display?.getRealMetrics(metrics)

        // The dialog takes 84 percent of that width, e.g. 1080 px gives (1080 × 0.84).toInt() =
        // 907 px, and wraps its height.
        val screenWidth = metrics.widthPixels
        // 设置dialog的宽
        layoutParams?.width = (screenWidth * 0.84).toInt()
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT

        // 设置对话框各参数
        dialog?.window?.run {
            val attrs = attributes
            // isBottom picks bottom gravity with one animation style; otherwise the window is
            // centred with another.
            if (builder?.isBottom == true) {
                // 如果是底部弹出，设置底部对齐和动画效果
                attrs.gravity = Gravity.BOTTOM
                attrs.windowAnimations = R.style.b
            } else {
                // 非底部弹出，居中对齐，使用居中动画
                attrs.gravity = Gravity.CENTER
                attrs.windowAnimations = R.style.c
            }
            // Clearing FLAG_ALT_FOCUSABLE_IM lets input fields in the dialog use the soft
            // keyboard, which is asked to appear and to pan the window rather than resize it.
            this.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            this.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                        or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            )
            // 设置背景变暗程度
            attrs.dimAmount = ColorUtil.c(
                ThingTheme.B1().n8
            ) / 255f
            // The edited attributes are written back so the window applies the gravity, animation,
            // dim and width changes; the transparent background removes the default window frame
            // so only the layout's own look shows.
            this.attributes = attrs
            this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // 把布局添加到dialog
            this.setContentView(layout)
        }

        return dialog
    }

    /**
     * The Boolean result decides whether the dialog closes after a click; this class always passes
     * null as data.
     */
    interface OnDialogClickListener<T> {
        fun onClick(data: T?): Boolean
    }

    /**
     * Collects dialog settings through chained setters that each return the builder; the
     * properties are readable from outside but writable only through these setters.
     */
    class DialogBuilder(val context: Context?) {

        var title: String? = null
            private set
        var customTitleView: View? = null
            private set
        var content: String? = null
            private set
        var contentView: View? = null
            private set
        var gravity: Int? = null
            private set
        var negativeText: String? = null
            private set
        var negativeTextColor: Int? = null
            private set
        var negativeListener: OnDialogClickListener<Any>? = null
            private set
        var positiveText: String? = null
            private set
        var positiveTextColor: Int? = null
            private set
        var positiveListener: OnDialogClickListener<Any>? = null
            private set
        var customBottomView: View? = null
            private set
        var isCancelable = true
            private set
        var isCanceledOnTouchOutside = true
            private set
        var isBottom = false
            private set

        fun setTitle(title: String?): DialogBuilder {
            this.title = title
            return this
        }

        /**
         * The string is resolved at call time from context, so a null context stores a null title.
         */
        fun setTitleRes(@StringRes titleRes: Int): DialogBuilder {
            return setTitle(context?.getString(titleRes))
        }

        fun setContent(content: String?): DialogBuilder {
            this.content = content
            return this
        }

        /** The colour (a colour value) of the built-in content text. */
        var contentColor: Int? = null
            private set

        /**
         * Takes a colour value, not a resource ID, unlike setNegativeColor and setPositiveColor.
         */
        fun setContentColor(color: Int): DialogBuilder {
            contentColor = color
            return this
        }

        fun setContentRes(@StringRes contentRes: Int): DialogBuilder {
            return setContent(context?.getString(contentRes))
        }

        @JvmName("setGravity")
        @Suppress("unused")
        fun setGravity(gravity: Int?): DialogBuilder {
            this.gravity = gravity
            return this
        }

        @JvmName("setContentView")
        @Suppress("unused")
        fun setContentView(contentView: View?): DialogBuilder {
            this.contentView = contentView
            return this
        }

        fun setNegativeText(negative: String?): DialogBuilder {
            negativeText = negative
            return this
        }

        fun setNegativeRes(@StringRes negativeRes: Int): DialogBuilder {
            return setNegativeText(context?.getString(negativeRes))
        }

        /**
         * Takes a colour resource ID, resolved to a colour only when the dialog is created.
         */
        fun setNegativeColor(@ColorRes color: Int): DialogBuilder {
            negativeTextColor = color
            return this
        }

        fun setNegativeListener(onClick: OnDialogClickListener<Any>?): DialogBuilder {
            negativeListener = onClick
            return this
        }

        fun setPositiveText(positive: String?): DialogBuilder {
            positiveText = positive
            return this
        }

        fun setPositiveRes(@StringRes positiveRes: Int): DialogBuilder {
            return setPositiveText(context?.getString(positiveRes))
        }

        fun setPositiveColor(@ColorRes color: Int): DialogBuilder {
            positiveTextColor = color
            return this
        }

        fun setPositiveListener(onClick: OnDialogClickListener<Any>?): DialogBuilder {
            positiveListener = onClick
            return this
        }

        fun setCancelable(cancelable: Boolean): DialogBuilder {
            isCancelable = cancelable
            return this
        }

        fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): DialogBuilder {
            isCanceledOnTouchOutside = canceledOnTouchOutside
            return this
        }

        /**
         * Each helper keeps a reference to this builder, not a copy, so setter calls made after
         * build() still affect later createDialog calls.
         */
        fun build(): DialogHelper {
            return DialogHelper().apply {
                this.builder = this@DialogBuilder
            }
        }
    }
}
