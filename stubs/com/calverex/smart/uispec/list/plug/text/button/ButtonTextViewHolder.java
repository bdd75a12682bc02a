/* Stand-in for the vendor list kit's button row: the row is one centred text in the alert colour. */
package com.calverex.smart.uispec.list.plug.text.button;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ButtonTextViewHolder extends RecyclerView.ViewHolder {
    public ButtonTextViewHolder(TextView itemView) {
        super(itemView);
        int pad = (int) (16 * itemView.getResources().getDisplayMetrics().density);
        itemView.setPadding(pad, pad, pad, pad);
        itemView.setGravity(Gravity.CENTER);
        itemView.setTextColor(Color.rgb(0xD3, 0x2F, 0x2F));
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void bind(ButtonTextBean bean) {
        ((TextView) itemView).setText(bean.getText());
    }
}
