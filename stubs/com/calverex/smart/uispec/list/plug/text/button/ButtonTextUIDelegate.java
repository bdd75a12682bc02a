/* Stand-in for the vendor list kit's button row delegate. */
package com.calverex.smart.uispec.list.plug.text.button;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;

public class ButtonTextUIDelegate extends BaseUIDelegate<ButtonTextViewHolder, ButtonTextBean> {
    public ButtonTextUIDelegate(Context context) {
        super(context, ButtonTextBean.class);
    }

    @Override
    public ButtonTextViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ButtonTextViewHolder(new TextView(parent.getContext()));
    }

    @Override
    protected void onBind(ButtonTextViewHolder holder, ButtonTextBean bean) {
        holder.bind(bean);
    }
}
