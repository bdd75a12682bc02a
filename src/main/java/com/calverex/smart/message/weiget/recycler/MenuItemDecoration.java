/*
 * Adds a 24-pixel top offset to each row that the adapter's data marks as first in its group. The
 * bounds check skips views with no adapter position (-1) and positions past the data.
 */
package com.calverex.smart.message.weiget.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.stencil.adapter.MenuList2Adapter;

/** Puts a gap above each group of menu rows. */
public class MenuItemDecoration extends RecyclerView.ItemDecoration {
    private final MenuList2Adapter adapter;

    public MenuItemDecoration(RecyclerView recyclerView, LinearLayoutManager layoutManager, MenuList2Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int p = parent.getChildAdapterPosition(view);
        // 24 is raw pixels, not scaled by density.
        if (p >= 0 && p < adapter.getData().size() && adapter.getData().get(p).isFirstInGroup()) outRect.top = 24;
    }
}
