/*
 * Renders MenuBean rows as title and subtitle lines with themed colours, and passes row clicks to
 * an optional listener. setItems copies the caller's list into the adapter's own list and redraws
 * all rows. onBindViewHolder binds each row through ViewHolder.bind and sets a click handler that
 * hands the row's bean to the listener. Every row uses one layout; bind hides the switch and arrow
 * views, and for clickable rows bindSubTitle passes the subtitle view and an arrow drawable to
 * ViewUtils.b.
 */
package com.calverex.industry.account.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.industry.account.R;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.calverex.smart.utils.ViewUtils;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class ChargeTermsAdapter extends RecyclerView.Adapter<ChargeTermsAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<MenuBean> items;
    private OnItem2ClickListener clickListener;
    /**
     * Static, so all instances share it; each constructor call recomputes it from dip2px for 6,
     * using the application context.
     */
    private static int iconPadding;

    public ChargeTermsAdapter(Context context) {
        this.context = context;
        ChargeTermsAdapter.iconPadding = ThingCommonUtil.dip2px(ThingSdk.getApplication(),6);
        items = new ArrayList<>();
    }

    /**
     * With no listener set, the click is dropped. The bean can be null, because onBindViewHolder
     * sets the handler even for null entries.
     */
    private void dispatchItemClick(MenuBean menuBean, View view) {
        if (clickListener != null) {
            clickListener.onItemClick(menuBean);
        }
    }



    /**
     * A null argument leaves the adapter empty. Later changes to the caller's list do not change
     * what the adapter holds.
     */
    public void setItems(List<MenuBean> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        // Every row is rebound; no diff is computed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final View container;
        private final TextView titleView;
        private final TextView subTitleView;
        private final SwitchButton switchButton;
        private final TextView arrowView;

        public ViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.C);
            titleView = view.findViewById(R.id.Y);
            subTitleView = view.findViewById(R.id.X);
            switchButton = view.findViewById(R.id.C0);
            arrowView = view.findViewById(R.id.D0);
        }


        /**
         * Called only from bind, with the holder itself. The first block sets the subtitle's text
         * and colour from the bean. The second block then calls ViewUtils.d or ViewUtils.a
         * depending on isClick alone, whatever the first block decided.
         */
        private void bindSubTitle(IMenuBean data, ViewHolder holder) {
            TextView subTitleView = holder.subTitleView;
            final String subTitle = data.getSubTitle();
            if (!TextUtils.isEmpty(subTitle)) {
                ViewUtils.d(subTitleView);
                subTitleView.setText(subTitle);
                // Here the subtitle colour is always the themed R.color.g; no colour is read from
                // the bean.
                subTitleView.setTextColor(ThingTheme.INSTANCE.getColor(itemView.getContext(), R.color.g));
            } else {
                ViewUtils.c(subTitleView);
                // The text is cleared so a recycled row cannot keep the previous row's subtitle.
                subTitleView.setText("");
            }

            if (data.isClick()) {
                ViewUtils.d(subTitleView);
                // The compound drawable padding is the gap between text and drawable, so it is 0
                // when the subtitle is empty and iconPadding when it has text.
                if(TextUtils.isEmpty(subTitle)){
                    subTitleView.setCompoundDrawablePadding(0);
                }else {
                    subTitleView.setCompoundDrawablePadding(iconPadding);
                }
                ViewUtils.b(subTitleView, R.drawable.arrow_more);
            } else {
                ViewUtils.a(subTitleView);
            }
        }


        /**
         * Every view state is reset on each call, because holders are reused for different rows.
         */
        public void bind(MenuBean menuBean) {
            IMenuBean data = menuBean.getData();
            container.setBackgroundColor(ThingTheme.INSTANCE.getColor(itemView.getContext(), R.color.e));
            titleView.setText(data.getTitle());
            // A title size of 0 means unset and falls back to R.dimen.c. Other values are pixels,
            // so 42 gives 42 px.
            if (menuBean.getTitleSize() != 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuBean.getTitleSize());
            } else {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MicroContext.b().getResources().getDimension(R.dimen.c));
            }
            titleView.setTextColor(ThingTheme.INSTANCE.getColor(itemView.getContext(),R.color.f));
            // Visibility is set first, and bindSubTitle may then change it.
            subTitleView.setVisibility(View.VISIBLE);
            switchButton.setVisibility(View.GONE);
            arrowView.setVisibility(View.GONE);
            // The switch's tag is cleared so a tag from an earlier binding does not stay on the
            // view.
            switchButton.setTag(null);

            bindSubTitle(data, this);

            container.setContentDescription(menuBean.getItemContentDesc());
            subTitleView.setContentDescription(menuBean.getSubTitleContentDesc());
            switchButton.setContentDescription(menuBean.getSwitchBtnContentDesc());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored; every row inflates R.layout.N.
        View rootView = LayoutInflater.from(context).inflate(R.layout.N, parent, false);

        return new ViewHolder(rootView);
    }



    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The bounds check skips positions past the list. A null entry is not bound, but its row
        // still gets a click handler.
        if (items.size() > position) {
            MenuBean menuBean = items.get(position);
            if (null != menuBean) {
                holder.bind(menuBean);
            }
            // The lambda captures this position's bean, and each rebind replaces the handler.
            holder.itemView.setOnClickListener((view) -> dispatchItemClick(menuBean, view));
        }
    }

    public void setOnItemClickListener(OnItem2ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Receives the bean of the clicked row, which may be null.
     */
    public interface OnItem2ClickListener {
        void onItemClick(MenuBean item);
    }
}
