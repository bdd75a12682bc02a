/* Stand-in for the vendor list kit's subtitle row delegate. */
package com.calverex.smart.uispec.list.plug.text.subtitle;

import android.content.Context;
import android.view.ViewGroup;

import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder;

public class SubTitleClickableUIDelegate extends BaseUIDelegate<SubTitleViewHolder, SubTitleClickableBean> {
    public SubTitleClickableUIDelegate(Context context) {
        super(context, SubTitleClickableBean.class);
    }

    @Override
    public SubTitleViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SubTitleViewHolder(ClickableTextViewHolder.row(parent.getContext()));
    }

    @Override
    protected void onBind(SubTitleViewHolder holder, SubTitleClickableBean bean) {
        holder.bind(bean);
    }
}
