/* Stand-in for the vendor list kit's subtitle row: the title, then the subtitle with an arrow after it (g()). */
package com.calverex.smart.uispec.list.plug.text.subtitle;

import android.view.ViewGroup;
import android.widget.TextView;

import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder;

public class SubTitleViewHolder extends ClickableTextViewHolder {
    private final TextView subTitle;

    public SubTitleViewHolder(ViewGroup row) {
        super(row);
        subTitle = new TextView(row.getContext());
        subTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        row.addView(subTitle);
    }

    public TextView g() {
        return subTitle;
    }

    public void bind(SubTitleClickableBean bean) {
        super.bind(bean);
        subTitle.setText(bean.getSubTitle());
    }
}
