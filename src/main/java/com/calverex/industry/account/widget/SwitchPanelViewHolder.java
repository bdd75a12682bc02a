/*
 * Binds SwitchPanelBean rows: the parent holder binds the switch part, then this class fills the
 * panel's title and subtitle and shows or hides the panel container.
 */
package com.calverex.industry.account.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.industry.account.R;
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean;
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextViewHolder;

public class SwitchPanelViewHolder extends SwitchTextViewHolder {

    private final TextView titleView;
    private final TextView subTitleView;
    private final LinearLayout panelContainer;

    public SwitchPanelViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.X);
        subTitleView = itemView.findViewById(R.id.W);
        panelContainer = itemView.findViewById(R.id.V);
    }

    /**
     * super.g runs first so the base switch binding stays. Panel views change only for a
     * SwitchPanelBean, so other beans leave them as a recycled holder last set them. titleView and
     * panelContainer both carry the bean as their tag, for code that reads it back from the view.
     */
    @Override
    public void g(SwitchTextBean bean) {
        super.g(bean);
        if (bean instanceof SwitchPanelBean) {
            titleView.setText(((SwitchPanelBean) bean).getPanelTitle());
            subTitleView.setText(((SwitchPanelBean) bean).getPanelSubTitle());
            titleView.setTag(bean);
            panelContainer.setTag(bean);
            panelContainer.setVisibility(
                    ((SwitchPanelBean) bean).isPanelVisible() ? View.VISIBLE : View.GONE
            );
        }
    }

}
