/*
 * ViewGroup that shows a list of entries as clickable text chips, placed left to right and wrapped
 * into rows. setDataSource replaces the entries and rebuilds one child per entry. onClick finds
 * the tapped child's index, restyles the old and new chips, stores the index and passes it to the
 * listener. onMeasure and onLayout run the same wrapping arithmetic, with a 50px gap between chips
 * and 30px between rows, so each chip is placed where its height was counted.
 */
package com.calverex.smart.sassactivator.accesscontrol.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calverex.smart.sassactivator.accesscontrol.R
import kotlin.math.max

class ChooseFamilyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs), View.OnClickListener {

    /**
     * Receives the index of the tapped chip. It is set through the lambda overload of
     * setOnClickListener below.
     */
    private var listener: ((Int) -> Unit)? = null

    /**
     * Starts at 0, so the first entry is highlighted when chips are built. setDataSource does not
     * reset it, so a new list keeps the old index.
     */
    private var selectedPosition = 0
    private val dataSource = mutableListOf<Entry>()

    /**
     * -1, or a position past the children left by a shorter data source, means nothing is
     * selected, and then only the new child is restyled.
     */
    private fun updateSelection(newPosition: Int) {
        if (selectedPosition in 0 until childCount) {
            val currentView = getChildAt(selectedPosition) as TextView
            currentView.setBackgroundResource(R.drawable.fitment_config_bind_text_view_shape)
            val currentTextView = getChildAt(selectedPosition) as TextView
            currentTextView.setTextColor(resources.getColor(R.color.d))
        }
        // Callers pass an index found among the current children, so this lookup succeeds.
        val currentView = getChildAt(newPosition) as TextView
        currentView.setBackgroundResource(R.drawable.fitment_config_bind_text_view_shape2)
        val currentTextView = getChildAt(newPosition) as TextView
        currentTextView.setTextColor(resources.getColor(R.color.f))
    }

    private fun Entry.asTextView(position: Int): TextView {
        val textView: TextView = View.inflate(context, R.layout.k, null) as TextView
        textView.text = desc
        textView.setOnClickListener(this@ChooseFamilyView)
        // The initial style is chosen from selectedPosition at build time.
        if (position == selectedPosition) {
            textView.setBackgroundResource(R.drawable.config_text_view_shape2)
            textView.setTextColor(textView.resources.getColor(R.color.f))
        } else {
            textView.setBackgroundResource(R.drawable.config_text_view_shape)
            textView.setTextColor(textView.resources.getColor(R.color.d))
        }
        return textView
    }

    private fun populateViews() {
        // Removing the old chips first keeps child indexes equal to dataSource indexes.
        removeAllViews()
        dataSource.forEachIndexed { index, entry ->
            addView(entry.asTextView(index))
        }
    }

    override fun onClick(v: View) {
        for (i in 0 until childCount) {
            if (getChildAt(i) === v) {
                updateSelection(i)
                // updateSelection runs before this assignment because it needs the old index to
                // restyle the previous chip.
                selectedPosition = i
                listener?.invoke(i)
                break
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val level = 50
        val vertical = 30
        var left = 0
        var top = vertical
        var rowHeight = 0
        // The loop counts entries in dataSource rather than children; populateViews keeps the two
        // counts equal.
        val childCount = dataSource.size
        for (i in 0 until childCount) {
            var child = getChildAt(i)
            // The current child's height is folded in before the wrap check, so a new row's offset
            // uses the larger of the finished row and the chip that starts the next one.
            rowHeight = max(rowHeight, child.measuredHeight)
            // With a width of 600 and 200px chips, the first chip goes at 0, since 0+200+50=250 <
            // 600. The second goes at 250, since 500 < 600. The third wraps, since 500+250=750 ≥
            // 600.
            if (left + child.measuredWidth + level >= measuredWidth) { // 如果宽度不够换行
                top += (rowHeight + vertical)
                rowHeight = 0
                left = 0
            }
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            left += child.measuredWidth + level
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width is taken from the spec as it is, whatever the mode.
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        val childCount = childCount
        val level = 50
        val vertical = 30
        var top = vertical
        var rowHeight = 0
        var left = 0
        for (i in 0 until childCount) {
            var child = getChildAt(i)
            rowHeight = max(rowHeight, child.measuredHeight)
            if (left + child.measuredWidth + level >= widthSize) { // 如果宽度不够换行
                top += rowHeight + vertical
                rowHeight = 0
                left = 0
            }
            left += child.measuredWidth + level
            // After a wrap rowHeight is 0, so it takes the wrapping chip's height and the last row
            // is counted.
            if (rowHeight == 0) {
                rowHeight = child.measuredHeight
            }
        }
        // For two rows of 100px chips: top = 30 + 100 + 30 = 160, and h = 160 + 100 + 30 = 290. h
        // is raised to minimumHeight if that is larger.
        var h = top + rowHeight + vertical
        val heightSize = minimumHeight
        if (h < heightSize) {
            h = heightSize
        }
        setMeasuredDimension(widthSize, h)
    }

    fun setDataSource(newDataSource: List<Entry>) {
        this.dataSource.clear()
        // The entries are copied into the internal list, so later changes to the caller's list
        // have no effect until setDataSource is called again.
        this.dataSource.addAll(newDataSource)
        populateViews()
    }

    fun setOnClickListener(listener: ((Int) -> Unit)?) {
        this.listener = listener
    }

    data class Entry(val desc: String, val isSelected: Boolean)

    companion object

}
