/* Stand-in for the vendor list kit's icon row delegate: a text row with the bean's icon before the title. */
package com.calverex.smart.uispec.list.plug.text.icontitle;

import android.content.Context;
import android.view.ViewGroup;

import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder;

public class IconTitleUIDelegate extends BaseUIDelegate<ClickableTextViewHolder, IconTitleBean> {
    public IconTitleUIDelegate(Context context) {
        super(context, IconTitleBean.class);
    }

    @Override
    public ClickableTextViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ClickableTextViewHolder(ClickableTextViewHolder.row(parent.getContext()));
    }

    @Override
    protected void onBind(ClickableTextViewHolder holder, IconTitleBean bean) {
        holder.bind(bean);
        ((android.widget.TextView) holder.itemView.findViewById(com.calverex.industry.account.R.id.Y))
                .setCompoundDrawablesWithIntrinsicBounds(bean.getIconRes(), 0, 0, 0);
    }
}
