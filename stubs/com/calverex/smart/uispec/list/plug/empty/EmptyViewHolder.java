/* Stand-in for the vendor list kit's spacer row: e() gives it the bean's height and colour. */
package com.calverex.smart.uispec.list.plug.empty;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    public void e(Context context, EmptyBean bean) {
        int height = (int) (bean.getHeightDp() * context.getResources().getDisplayMetrics().density);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height));
        if (bean.getColorRes() != 0) itemView.setBackgroundColor(ContextCompat.getColor(context, bean.getColorRes()));
    }
}
