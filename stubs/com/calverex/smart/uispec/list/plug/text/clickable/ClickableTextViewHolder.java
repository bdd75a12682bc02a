/*
 * Stand-in for the vendor list kit's text row: a padded title. The title carries the id the app's pages look it
 * up by (the kit's own id shares its name with the app's).
 */
package com.calverex.smart.uispec.list.plug.text.clickable;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispec.list.plug.text.TextBean;

public class ClickableTextViewHolder extends RecyclerView.ViewHolder {
    protected final TextView title;

    public ClickableTextViewHolder(ViewGroup row) {
        super(row);
        title = (TextView) row.getChildAt(0);
    }

    public static LinearLayout row(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setId(com.calverex.industry.account.R.id.Y);
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return row;
    }

    public void bind(TextBean bean) {
        title.setText(bean.getText());
    }
}
