/*
 * Stand-in for the vendor list kit's row delegate: creates and binds the rows of one bean type. j() sets the row
 * click listener (handed the row's bean), g() a hook called after each bind.
 */
package com.calverex.smart.uispec.list.delegate;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispec.list.bean.IUIItemBean;

public abstract class BaseUIDelegate<VH extends RecyclerView.ViewHolder, B extends IUIItemBean> {
    protected final Context context;
    private final Class<B> beanType;
    private OnItemClickListener<B> clickListener;
    private HolderViewListener<VH, B> holderListener;

    public interface OnItemClickListener<B> {
        void a(B bean);
    }

    public interface HolderViewListener<VH, B> {
        void a(VH holder, B bean);
    }

    protected BaseUIDelegate(Context context, Class<B> beanType) {
        this.context = context;
        this.beanType = beanType;
    }

    public boolean isForViewType(IUIItemBean item) {
        return beanType.isInstance(item);
    }

    public abstract VH onCreateViewHolder(ViewGroup parent);

    protected abstract void onBind(VH holder, B bean);

    public void j(OnItemClickListener<B> listener) {
        clickListener = listener;
    }

    public void g(HolderViewListener<VH, B> listener) {
        holderListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void bind(RecyclerView.ViewHolder holder, IUIItemBean item) {
        B bean = (B) item;
        onBind((VH) holder, bean);
        if (clickListener != null) holder.itemView.setOnClickListener(v -> clickListener.a(bean));
        if (holderListener != null) holderListener.a((VH) holder, bean);
    }
}
