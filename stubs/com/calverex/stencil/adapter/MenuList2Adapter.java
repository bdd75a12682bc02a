/* Stand-in for the vendor UI kit's settings list adapter: a row per MenuBean with title, subtitle and switch. */
package com.calverex.stencil.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispecs.component.SwitchButton;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class MenuList2Adapter extends RecyclerView.Adapter<MenuList2Adapter.Holder> {
    public interface OnSwitchCheckedListener {
        void onCheckedChanged(MenuBean bean, boolean checked);
    }

    private final Context context;
    private final List<MenuBean> data = new ArrayList<>();
    private OnSwitchCheckedListener switchListener;

    public MenuList2Adapter(Context context) {
        this.context = context;
    }

    public void setData(List<MenuBean> list) {
        data.clear();
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    public List<MenuBean> getData() {
        return data;
    }

    public void setOnSwitchCheckedListener(OnSwitchCheckedListener listener) {
        switchListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(32, 24, 32, 24);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Holder h = new Holder(row, new TextView(context), new TextView(context), new SwitchButton(context));
        texts.addView(h.title);
        texts.addView(h.subTitle);
        row.addView(h.switchButton);
        return h;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder h, int position) {
        MenuBean bean = data.get(position);
        h.title.setText(bean.getTitle());
        h.subTitle.setText(bean.getSubTitle());
        h.subTitle.setVisibility(bean.getSubTitle() == null ? android.view.View.GONE : android.view.View.VISIBLE);
        int mode = bean.getSwitchMode();
        h.switchButton.setVisibility(mode == 1 || mode == 2 || mode == 17 || mode == 18 ? android.view.View.VISIBLE : android.view.View.GONE);
        h.switchButton.setEnabled(mode == 1 || mode == 2);
        h.switchButton.setCheckedNoEvent(mode == 1 || mode == 17);
        h.switchButton.setOnCheckedChangeListener((b, checked) -> {
            bean.setSwitchMode(checked ? 1 : 2);
            if (switchListener != null) switchListener.onCheckedChanged(bean, checked);
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subTitle;
        final SwitchButton switchButton;

        Holder(ViewGroup row, TextView title, TextView subTitle, SwitchButton switchButton) {
            super(row);
            this.title = title;
            this.subTitle = subTitle;
            this.switchButton = switchButton;
        }
    }
}
