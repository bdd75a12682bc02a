/* Stand-in for the vendor list kit's manager: a RecyclerView whose rows are made by the delegate that takes each bean. */
package com.calverex.smart.uispec.list.manager;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewManager {
    private final List<BaseUIDelegate> delegates = new ArrayList<>();
    private final List<IUIItemBean> items = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public int getItemViewType(int position) {
            for (int i = 0; i < delegates.size(); i++) if (delegates.get(i).isForViewType(items.get(position))) return i;
            throw new IllegalStateException("no delegate for " + items.get(position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return delegates.get(viewType).onCreateViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            delegates.get(getItemViewType(position)).bind(holder, items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    };

    public void b(RecyclerView recyclerView, List<BaseUIDelegate> list, RecyclerView.LayoutManager layoutManager) {
        delegates.clear();
        delegates.addAll(list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void c(List<IUIItemBean> list) {
        items.clear();
        if (list != null) items.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
