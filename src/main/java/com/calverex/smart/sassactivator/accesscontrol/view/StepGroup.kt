package com.calverex.smart.sassactivator.accesscontrol.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * The steps of a pairing run, one row each (or several a row when compact). Progress counts in half steps: at
 * current step n the first (n + 1) / 2 steps are done and show the success mark, the next one the loading mark.
 */
class StepGroup(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var steps: List<StepData> = emptyList()
    private var currentStep = 0

    init {
        orientation = VERTICAL
    }

    fun setStepData(list: List<StepData>) = setCompactStepData(list, 1)

    fun setCompactStepData(list: List<StepData>, perRow: Int) {
        steps = list
        removeAllViews()
        var row: LinearLayout? = null
        list.forEachIndexed { index, step ->
            if (index % perRow == 0) row = LinearLayout(context).also { addView(it) }
            row!!.addView(TextView(context).apply {
                text = context.getString(step.textRes)
                gravity = Gravity.CENTER_VERTICAL
                compoundDrawablePadding = 8
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        setCurrentStep(currentStep)
    }

    fun setCurrentStep(step: Int) {
        currentStep = step
        val done = (step + 1) / 2
        steps.forEachIndexed { index, data ->
            val icon = when {
                index < done -> StepIvSuccessDrawable(context)()
                index == done -> StepIvLoadingDrawable(context)()
                else -> ContextCompat.getDrawable(context, data.iconRes)
            }
            icon?.setBounds(0, 0, 48, 48)
            stepView(index)?.setCompoundDrawables(icon, null, null, null)
        }
    }

    /** The view of a step, or null before the steps are laid out. */
    fun stepView(index: Int): TextView? {
        var seen = 0
        for (r in 0 until childCount) {
            val row = getChildAt(r) as LinearLayout
            if (index < seen + row.childCount) return row.getChildAt(index - seen) as TextView
            seen += row.childCount
        }
        return null
    }

    class StepData(val iconRes: Int, val textRes: Int)
}
