/*
 * Stand-in for the vendor list kit's switch row holder. It works on the row view it is given: the first text view
 * that is not a switch shows the title, the first CompoundButton is the switch (set without telling the listener).
 */
package com.calverex.smart.uispec.list.plug.text.switchbt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class SwitchTextViewHolder extends RecyclerView.ViewHolder {
    private final TextView title;
    private final CompoundButton switchButton;
    private CompoundButton.OnCheckedChangeListener listener;

    public SwitchTextViewHolder(View itemView) {
        super(itemView);
        title = (TextView) first(itemView, TextView.class, CompoundButton.class);
        switchButton = (CompoundButton) first(itemView, CompoundButton.class, null);
    }

    private static View first(View v, Class<?> type, Class<?> not) {
        if (type.isInstance(v) && (not == null || !not.isInstance(v))) return v;
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = first(((ViewGroup) v).getChildAt(i), type, not);
            if (found != null) return found;
        }
        return null;
    }

    public void g(SwitchTextBean bean) {
        if (title != null) title.setText(bean.getText());
        if (switchButton != null) {
            switchButton.setOnCheckedChangeListener(null);
            switchButton.setChecked(bean.getSwitchState());
            switchButton.setOnCheckedChangeListener(listener);
        }
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
        if (switchButton != null) switchButton.setOnCheckedChangeListener(listener);
    }
}
