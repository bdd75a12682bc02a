/*
 * Stand-in for the vendor UI kit's tab strip over a ViewPager: one tab per page title, the selected tab in the
 * selected colour, an optional red dot per tab. Short names as the callers use them: w() rebuilds the tabs from the
 * pager, u(i) shows and n(i) hides the red dot of tab i.
 */
package com.calverex.smart.uispecs.component.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class PagerTab extends LinearLayout implements ViewPager.OnPageChangeListener {
    public interface OnItemTabClickListener {
        void onItemTabClick(int position);
    }

    private ViewPager viewPager;
    private OnItemTabClickListener clickListener;
    private boolean hasIndicator = true;
    private int selectColor = Color.BLACK;
    private int unSelectColor = Color.GRAY;
    private int selected;

    public PagerTab(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        w();
    }

    public void setHasIndicator(boolean has) { hasIndicator = has; }
    public void setSelectTextColor(int color) { selectColor = color; paint(); }
    public void setUnSelectTextColor(int color) { unSelectColor = color; paint(); }
    public void setOnItemTabClickListener(OnItemTabClickListener l) { clickListener = l; }

    public TextView getTabAt(int i) {
        return (TextView) getChildAt(i);
    }

    /** Rebuilds the tabs from the pager's titles. */
    public void w() {
        removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setPadding(24, 8, 24, hasIndicator ? 4 : 8);
            final int pos = i;
            tab.setOnClickListener(v -> {
                onPageSelected(pos);
                if (clickListener != null) clickListener.onItemTabClick(pos);
            });
            addView(tab);
        }
        paint();
    }

    public void u(int i) {
        dot(i, true);
    }

    public void n(int i) {
        dot(i, false);
    }

    private void dot(int i, boolean show) {
        TextView tab = getTabAt(i);
        if (tab == null) return;
        GradientDrawable d = null;
        if (show) {
            d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(Color.RED);
            d.setSize(12, 12);
        }
        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
    }

    private void paint() {
        for (int i = 0; i < getChildCount(); i++) getTabAt(i).setTextColor(i == selected ? selectColor : unSelectColor);
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        if (viewPager != null && viewPager.getCurrentItem() != position) viewPager.setCurrentItem(position);
        paint();
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
