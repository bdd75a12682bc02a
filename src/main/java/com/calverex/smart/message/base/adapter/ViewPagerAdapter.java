/*
 * Backs a pager with one MessageFragment per MessageContainerBean. A page position indexes the
 * tabs list to give the fragment's type, title and red dot as well as the page title.
 */
package com.calverex.smart.message.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.calverex.smart.message.base.activity.message.MessageFragment;
import com.calverex.smart.message.base.bean.MessageContainerBean;

import java.util.ArrayList;
import java.util.List;

/** A message page per tab of the message centre; setTabs sets the tabs, getTabs gives them. */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    private final List<MessageContainerBean> tabs = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Replaces the content without notifying, so the caller calls notifyDataSetChanged for the
     * pager to see the new count.
     */
    public void setTabs(List<MessageContainerBean> list) {
        tabs.clear();
        tabs.addAll(list);
    }

    /**
     * This is the adapter's own list rather than a copy, so any change to it changes the pages.
     */
    public List<MessageContainerBean> getTabs() {
        return tabs;
    }

    @Override
    public Fragment getItem(int position) {
        MessageContainerBean tab = tabs.get(position);
        // A new fragment is built on every call; FragmentStatePagerAdapter may call this again
        // when it recreates a page.
        return MessageFragment.newInstance(tab.getType(), tab.getTitle(), tab.isShowRedDot());
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }
}
