/*
 * Renders a list of MenuBean rows as title and subtitle lines. Title size, title colour and
 * subtitle colour come from each bean when set, and defaults are used otherwise. setItems copies
 * the caller's list and redraws. onBindViewHolder binds rows through ViewHolder.bind, which hides
 * the switch and arrow views and lets bindSubTitle set the subtitle's text, colour and drawable.
 * No click handling is attached to these rows.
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
import androidx.core.content.ContextCompat;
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

public class SpecificLangAdapter extends RecyclerView.Adapter<SpecificLangAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<MenuBean> items;
    /**
     * Static and shared by all instances; each constructor call overwrites it with R.color.b as
     * resolved through that constructor's context.
     */
    private static int defaultTextColor;
    /**
     * Also static; every constructor call recomputes it from dip2px for 6.
     */
    private static int iconPadding;
    public SpecificLangAdapter(Context context) {
        this.context = context;
        SpecificLangAdapter.iconPadding = ThingCommonUtil.dip2px(ThingSdk.getApplication(),6);
        // Resolved once here to an ARGB value, while the title and background colours in bind are
        // looked up through ThingTheme on every bind.
        SpecificLangAdapter.defaultTextColor = ContextCompat.getColor(context,R.color.b);
        items = new ArrayList<>();
    }

    public void setItems(List<MenuBean> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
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


        private void bindSubTitle(IMenuBean data, ViewHolder holder) {
            TextView subTitleView = holder.subTitleView;
            final String subTitle = data.getSubTitle();
            if (!TextUtils.isEmpty(subTitle)) {
                ViewUtils.d(subTitleView);
                subTitleView.setText(subTitle);
                // -1 means no colour set. As an ARGB int, -1 is 0xFFFFFFFF (opaque white), so that
                // exact colour falls back to the default.
                if (data.getSubTitleColor() != -1) {
                    // The subtitle colour is used directly as a colour value, while the title
                    // colour in bind is a resource id.
                    subTitleView.setTextColor(data.getSubTitleColor());
                } else {
                    subTitleView.setTextColor(SpecificLangAdapter.defaultTextColor);
                }
            } else {
                ViewUtils.c(subTitleView);
                // The text is cleared so a recycled row cannot show an earlier subtitle.
                subTitleView.setText("");
            }


            // ViewUtils.d or ViewUtils.a is chosen by isClick alone. The padding is 0 without
            // subtitle text and iconPadding with it, since it is the gap between text and
            // drawable.
            if (data.isClick()) {
                ViewUtils.d(subTitleView);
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


        public void bind(MenuBean menuBean) {
            IMenuBean data = menuBean.getData();
            titleView.setText(data.getTitle());
            // A title size of 0 means unset and falls back to R.dimen.c. Other values are pixels.
            if (menuBean.getTitleSize() != 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuBean.getTitleSize());
            } else {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MicroContext.b().getResources().getDimension(R.dimen.c));
            }

            // A title colour of 0 means unset and falls back to R.color.f. Other values are
            // resolved as resource ids through ThingTheme.
            if (menuBean.getTitleColor() != 0) {
                titleView.setTextColor(ThingTheme.INSTANCE.getColor(container.getContext(),menuBean.getTitleColor()));
            } else {
                titleView.setTextColor(ThingTheme.INSTANCE.getColor(container.getContext(),R.color.f));
            }
            // Visibility is reset first, and bindSubTitle may then change it.
            subTitleView.setVisibility(View.VISIBLE);
            switchButton.setVisibility(View.GONE);
            arrowView.setVisibility(View.GONE);
            // The tag is cleared so nothing from an earlier binding stays on the reused switch.
            switchButton.setTag(null);

            bindSubTitle(data, this);

            container.setContentDescription(menuBean.getItemContentDesc());
            container.setBackgroundColor(ThingTheme.INSTANCE.getColor(itemView.getContext(), R.color.e));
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
        // Positions out of range and null beans are skipped, so such a holder keeps whatever it
        // last showed.
        if (items.size() > position) {
            MenuBean menuBean = items.get(position);
            if (null != menuBean) {
                holder.bind(menuBean);
            }
        }
    }
}
