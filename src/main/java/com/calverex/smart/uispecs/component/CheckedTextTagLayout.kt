/*
 * Lays child views out left to right, wrapping to new rows, and scrolls them vertically by drag
 * and fling. Measurement either gives every child an equal column width when columnCount is
 * positive, or measures children at their natural size and wraps them. onLayout records
 * contentHeight, which together with viewHeight bounds the scroll range rangY. Touch interception
 * takes over a gesture once vertical movement passes the touch slop; onTouchEvent then drags with
 * overScrollBy and flings with the Scroller, which computeScroll advances frame by frame.
 * setDefaultSelectTags fills selectedItems by item index and restyles each matching child through
 * the BindProperty stored in its tag.
 */
package com.calverex.smart.uispecs.component

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Scroller
import android.widget.TextView
import com.calverex.smart.android.common.utils.L

class CheckedTextTagLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    /** items 数据列表 */
    private var items: ArrayList<Any?> = ArrayList()
    /** 列 */
    private var columnCount = 0
    /** 行间距 */
    private var verticalSpacing = 0
    /** 列间距 */
    private var horizontalSpacing = 0
    /** 设置是否可以选择 */
    private var checkable = false
    /** 是否设置单选,只能选择一个*/
    private var singleSelect = false
    /** 单选位置 */
    private var singleSelectedPosition = 0
    /** view */
    private var tagViews: MutableMap<Int, View> = LinkedHashMap()
    /** 选择的位置 */
    private var selectedItems: MutableMap<Int, Any> = LinkedHashMap()
    /** 回调 */
    private var itemCheckedListener: OnTagItemChecked? = null
    /**
     * Copies the selected values in insertion order; the getter always returns a list, which is
     * empty when nothing is selected or items is empty.
     */
    val selectedItem: List<Any>?
        get() {
            val list = ArrayList<Any>()
            if (selectedItems.isNotEmpty() && items.size >= 1) {
                for (entry in selectedItems.entries) {
                    list.add(entry.value)
                }
            }
            return list
        }
    val selectedPostion: List<Int>
        get() = selectedItems.keys.toList()
    /**
     * Looks up singleSelectedPosition, which is the last matched index, so with matches at 2 and 3
     * it returns the item at 3; it is null if that index is not selected.
     */
    val singleSelectedItem: Any?
        get() = if (selectedItems.isNotEmpty() && items.size >= 1) {
            selectedItems[singleSelectedPosition]
        } else {
            null
        }
    val singleSelectedPostion: Int
        get() = singleSelectedPosition

    /**
     * Children inflated from XML get MarginLayoutParams built from their attributes.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams? {
        return MarginLayoutParams(context, attrs)
    }

    /**
     * Drives flings; its position is read back in computeScroll.
     */
    private var mScroller: Scroller = Scroller(context)
    private var lastTouchY = 0f
    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop.toFloat()
    /**
     * Bottom edge of the last child laid out, set in onLayout and used by rangY.
     */
    private var contentHeight = 0
    private var viewHeight = 0

    private lateinit var mVelocityTracker: VelocityTracker
    private var maxVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity
    /**
     * Zero means any nonzero lift-off velocity starts a fling.
     */
    private var minVelocity = 0
    /**
     * Only a positive value caps the height, and only in wrapping mode.
     */
    private var maxHeight = 0

    /**
     * Runs during drawing; while a fling is active it moves to the scroller's current position and
     * requests another frame.
     */
    override fun computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.currX, mScroller.currY)
            postInvalidate()
        }
    }

    /**
     * Applies drag scrolls only when no fling is running, so fling positions come solely from
     * computeScroll.
     */
    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        if (mScroller.isFinished) {
            super.scrollTo(scrollX, scrollY)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.action
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // The isInitialized check avoids touching the lateinit tracker on the very first
                // down; later downs recycle the previous tracker before obtaining a new one.
                if (::mVelocityTracker.isInitialized) {
                    mVelocityTracker.recycle()
                }
                mVelocityTracker = VelocityTracker.obtain()
                // A touch stops any running fling at its current position.
                if (!mScroller.isFinished) {
                    mScroller.abortAnimation()
                }
                lastTouchY = ev.y
            }

            MotionEvent.ACTION_MOVE -> {
                val moveSlop = Math.abs(ev.y - lastTouchY)
                // For example, with a slop of 16 px a 20 px vertical move steals the gesture from
                // the child tags.
                if (moveSlop > touchSlop) return true
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // Returning true on down keeps move and up events coming here.
                super.onTouchEvent(event)
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // Relies on the tracker created during the down event in onInterceptTouchEvent.
                mVelocityTracker.addMovement(event)
                // Positive when the finger moves up: lastTouchY 300 and y 280 give 20, scrolling
                // content forward by 20 px.
                val diffY = (lastTouchY - event.y).toInt()
                L.e(
                    "TextTagLayout",
                    "moveDis " + diffY + "scrollY " + scrollY + "getRangY:" + rangY
                )
                if (diffY != 0) {
                    // Allows scrollY from 0 to rangY plus up to 10 px overscroll at either end;
                    // the clamped result arrives in onOverScrolled.
                    overScrollBy(0, diffY, 0, scrollY, 0, rangY, 0, 10, true)
                }
                lastTouchY = event.y
                return true
            }

            MotionEvent.ACTION_UP -> {
                // Velocity in pixels per second, capped at maxVelocity.
                mVelocityTracker.computeCurrentVelocity(1000, maxVelocity.toFloat())
                val velocityY = mVelocityTracker.yVelocity
                if (Math.abs(velocityY) > minVelocity) {
                    // Negated because an upward finger has negative velocity while scrollY must
                    // grow; the fling stays within 0 to rangY.
                    mScroller.fling(0, scrollY, 0, (-velocityY).toInt(), 0, 0, 0, rangY)
                }
                mVelocityTracker.clear()
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * - fling range : Y -> 0 ~ contentHeight - viewHeight : rangY
     */
    private val rangY: Int
        get() {
            // For example, contentHeight 900 and viewHeight 600 give 300; content shorter than the
            // view gives 0, which disables scrolling.
            val rangeY = contentHeight - viewHeight
            return if (rangeY > 0) rangeY else 0
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val count = childCount
        var ownHeight = 0
        if (columnCount > 0) {
            var maxChildHeight = 0
            // For example, width 1000, padding 20 and 20, 3 columns and spacing 10 give 60 here,
            // 940 valid width and 313 per item.
            val fullHorizontalSpace =
                paddingLeft + paddingRight + (columnCount - 1) * horizontalSpacing
            val validWidth = widthSize - fullHorizontalSpace
            val itemWidth = validWidth / columnCount
            var i = 0
            while (i < count) {
                val childView = getChildAt(i)
                val itemWidthSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY)
                childView.measure(
                    itemWidthSpec,
                    ViewGroup.getChildMeasureSpec(heightMeasureSpec, paddingTop + paddingBottom, childView.layoutParams.height)
                )
                if (childView.measuredHeight > maxChildHeight) {
                    maxChildHeight = childView.measuredHeight
                }
                i++
            }
            // Rows are the ceiling of count over columnCount, so 7 children in 3 columns give 3
            // rows, each adding maxChildHeight plus verticalSpacing.
            ownHeight =
                (count / columnCount + if (count % columnCount > 0) 1 else 0) * (maxChildHeight + verticalSpacing) + paddingTop + paddingBottom
        } else {
            // mCurWidth tracks the right edge of the current row; a child that does not fit starts
            // a new row and adds its own height plus spacing.
            var mCurWidth = paddingLeft
            for (i in 0 until count) {
                val child = getChildAt(i)
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
                if (child.measuredWidth + mCurWidth > widthSize) {
                    mCurWidth = paddingLeft + child.measuredWidth + horizontalSpacing
                    ownHeight += child.measuredHeight + verticalSpacing
                } else {
                    mCurWidth += horizontalSpacing + child.measuredWidth
                }
                // The final child adds one more row height for the row it ends on.
                if (i == count - 1) {
                    ownHeight += child.measuredHeight + verticalSpacing
                }
            }
            ownHeight += paddingTop + paddingBottom
            if (maxHeight > 0 && ownHeight > maxHeight) {
                ownHeight = maxHeight
            }
        }
        // An exact parent height wins; otherwise the computed height is used.
        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = ownHeight
        }
        setMeasuredDimension(widthSize, heightSize)
        // Keeps viewHeight current for rangY.
        viewHeight = measuredHeight
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        viewHeight = measuredHeight
        var childLeft = paddingLeft
        var childTop = paddingTop
        var childRight: Int
        var childBottom = 0
        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Wraps when the child's right edge would pass measuredWidth; the new row's top
            // advances by this child's height, so rows assume uniform heights.
            if (childLeft + child.measuredWidth > measuredWidth) {
                childLeft = paddingLeft
                childTop += verticalSpacing + child.measuredHeight
                childRight = childLeft + child.measuredWidth
                childBottom = childTop + child.measuredHeight
                child.layout(childLeft, childTop, childRight, childBottom)
                childLeft += child.measuredWidth + horizontalSpacing
            } else {
                childRight = childLeft + child.measuredWidth
                childBottom = childTop + child.measuredHeight
                child.layout(childLeft, childTop, childRight, childBottom)
                childLeft += child.measuredWidth + horizontalSpacing
            }
            contentHeight = childBottom
        }
    }

    /**
     * 设置是否可以选择
     */
    fun setCheckable(checkable: Boolean) {
        this.checkable = checkable
    }

    /**
     * 设置默认选择的标签
     */
    fun setDefaultSelectTags(listSelect: List<Any>) {
        // An empty list leaves the current selection untouched.
        if (listSelect.isEmpty()) {
            return
        }
        var checkedList = ArrayList<Any>()
        if (singleSelect) {
            // In single-select mode only the first requested tag is used.
            checkedList.add(listSelect[0])
        } else {
            checkedList = ArrayList(listSelect)
        }
        // Both maps are rebuilt, so earlier selections are dropped.
        selectedItems = LinkedHashMap()
        tagViews = LinkedHashMap()
        if (items.isNotEmpty()) {
            val count = items.size
            var textView: TextView?
            for (i in 0 until count) {
                val item = items[i]
                if (item != null) {
                    // Matching uses equals, and every equal item is selected.
                    val isCheckedItem = checkedList.contains(item)
                    if (isCheckedItem) {
                        selectedItems[i] = item
                        singleSelectedPosition = i
                    }
                    // The child at an item's index must be a TextView or the cast throws.
                    textView = getChildAt(i) as TextView
                    tagViews[i] = textView
                    // The tag must be a non-null BindProperty for this cast to succeed.
                    val property = textView.tag as BindProperty
                    property?.let {
                        // Every non-null item's view is restyled, with false for unselected ones.
                        it.onUpdateBindProperty(textView, item, isCheckedItem)
                    }
                }
            }
        }
    }

    /**
     * 设置是否设置单选
     */
    fun setSingleSelect(isSingle: Boolean) {
        // Takes effect at the next setDefaultSelectTags call.
        singleSelect = isSingle
    }

    /**
     * 设置回调
     */
    fun setOnItemChecked(itemChecked: OnTagItemChecked) {
        itemCheckedListener = itemChecked
    }
}
