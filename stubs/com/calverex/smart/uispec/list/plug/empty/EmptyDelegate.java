/* Stand-in for the vendor list kit's spacer row delegate. */
package com.calverex.smart.uispec.list.plug.empty;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;

public class EmptyDelegate extends BaseUIDelegate<EmptyViewHolder, EmptyBean> {
    public EmptyDelegate(Context context) {
        super(context, EmptyBean.class);
    }

    @Override
    public EmptyViewHolder onCreateViewHolder(ViewGroup parent) {
        return new EmptyViewHolder(new View(parent.getContext()));
    }

    @Override
    protected void onBind(EmptyViewHolder holder, EmptyBean bean) {
        holder.e(holder.itemView.getContext(), bean);
    }
}
