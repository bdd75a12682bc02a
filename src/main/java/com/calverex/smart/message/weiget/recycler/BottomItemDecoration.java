package com.calverex.smart.message.weiget.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Leaves room under the last row, so the bottom bar does not cover it. */
public class BottomItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public BottomItemDecoration(Context context) {
        space = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) outRect.bottom = space;
    }
}
