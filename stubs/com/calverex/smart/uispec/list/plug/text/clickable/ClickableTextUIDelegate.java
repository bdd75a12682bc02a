/* Stand-in for the vendor list kit's clickable text row delegate. */
package com.calverex.smart.uispec.list.plug.text.clickable;

import android.content.Context;
import android.view.ViewGroup;

import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;

public class ClickableTextUIDelegate extends BaseUIDelegate<ClickableTextViewHolder, ClickableTextBean> {
    public ClickableTextUIDelegate(Context context) {
        super(context, ClickableTextBean.class);
    }

    @Override
    public ClickableTextViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ClickableTextViewHolder(ClickableTextViewHolder.row(parent.getContext()));
    }

    @Override
    protected void onBind(ClickableTextViewHolder holder, ClickableTextBean bean) {
        holder.bind(bean);
    }
}
