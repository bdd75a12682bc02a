/* Stand-in for the vendor UI kit's list set-up helper: rows keep their size and changes are not animated. */
package com.calverex.stencil.utils;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewUtils {
    private RecyclerViewUtils() {
    }

    public static void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
    }

    public static void a(RecyclerView recyclerView) {
        setupRecyclerView(recyclerView);
    }
}
