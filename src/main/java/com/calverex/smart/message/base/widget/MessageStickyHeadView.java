/*
 * The three text views are built in code, not inflated from a layout. The title is weighted to
 * fill the row, and the date and edit views follow at their natural width. Edit clicks are dropped
 * until bindHead has stored a bean.
 */
package com.calverex.smart.message.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageStatusBean;

/**
 * The head above a message list: the page title, the date of the row bound last and the edit action, which hands
 * that row to the listener.
 */
public class MessageStickyHeadView extends LinearLayout {
    public interface onEditClickListener {
        void onEditClick(MessageStatusBean statusBean);
    }

    private final TextView title;
    private final TextView date;
    private final TextView edit;
    /**
     * Set only by bindHead, so it stays null until the first bind and edit clicks do nothing until
     * then.
     */
    private MessageStatusBean bean;

    public MessageStickyHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = new TextView(context);
        date = new TextView(context);
        edit = new TextView(context);
        edit.setText(R.string.h);
        // A width of 0 with weight 1 (and -2, wrap, for height) lets the title take all the room
        // left after the date and edit views.
        addView(title, new LayoutParams(0, -2, 1));
        addView(date);
        addView(edit);
    }

    public void setHeadTitle(CharSequence text) {
        title.setText(text);
    }

    public void bindHead(MessageStatusBean statusBean, boolean isLabel) {
        bean = statusBean;
        // Month and day are joined with a slash, as in 3/7, with no padding.
        date.setText(statusBean.getMonth() + "/" + statusBean.getDay());
        // Edit shows as selected only when the bean is both in edit mode and checked.
        edit.setSelected(statusBean.isEdit() && statusBean.isChecked());
    }

    public void setOnEditClickListener(onEditClickListener listener) {
        edit.setOnClickListener(v -> {
            // The listener receives the bean bound last, not the one bound when the listener was
            // set.
            if (bean != null) listener.onEditClick(bean);
        });
    }
}
