/*
 * Hosts message categories as tabs over a lockable pager, fed by MessageContainerModel. In
 * onCreate, observeViewModel creates the model and binds the containers and refreshedContainers
 * observers. initView then builds the adapter and tab strip that those observers use, and initData
 * asks the model to load. containers results rebuild the tabs and choose the starting page;
 * refreshedContainers results only redraw the per-tab red dot state. Tab clicks and RefreshMsgTab
 * events both call refreshContainers. Edit mode locks paging and hides the tabs and settings icon,
 * and MessageEditComplete reverses each of those steps.
 */
package com.calverex.smart.message.base.activity.message;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.adapter.ViewPagerAdapter;
import com.calverex.smart.message.base.bean.MessageContainerBean;
import com.calverex.smart.message.base.event.MessageEditComplete;
import com.calverex.smart.message.base.event.RefreshMsgTab;
import com.calverex.smart.message.base.lifecycle.model.MessageContainerModel;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.ScrollViewPager;
import com.calverex.smart.uispecs.component.tab.PagerTab;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class MessageContainerActivity extends BaseMessageActivity {

    private ScrollViewPager viewPager;
    private PagerTab pagerTab;
    ViewPagerAdapter pagerAdapter;
    MessageContainerModel messageModel;
    /**
     * -1 means the intent gave no category. Otherwise it holds 0, 1 or 2 and overrides the red-dot
     * based choice in updateContainers.
     */
    private int selectedCategory = -1;
    @Retention(RetentionPolicy.SOURCE)
    public @interface Visibility {}

    private void initData() {
        String category = getIntent().getStringExtra("category");
        int categoryInt;
        // Values 0 to 2 are kept as given and any other number becomes 2, so "5" and "-3" both
        // select 2. A missing or empty extra leaves selectedCategory at -1.
        if (!TextUtils.isEmpty(category)) {
            categoryInt = Integer.parseInt(category);
            if (categoryInt >= 0 && categoryInt <= 2) {
                selectedCategory = categoryInt;
            } else {
                selectedCategory = 2;
            }
        }
        // messageModel must already exist here, which is why observeViewModel runs before initData
        // in onCreate.
        messageModel.loadContainers(this);
    }

    private void initView() {
        viewPager = findViewById(R.id.G0);
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The returned tab strip is kept for updateContainers, updateRedDots and setTabVisibility.
        // setTabVisibility checks it for null because it stays unset until this point.
        pagerTab = setPagerTabShow(viewPager);
        pagerTab.setHasIndicator(false);
        pagerTab.setSelectTextColor(getResources().getColor(R.color.p));
        pagerTab.setUnSelectTextColor(getResources().getColor(R.color.d));
        pagerTab.setOnItemTabClickListener(this::onTabItemClick);
    }

    private void openPushSetting(Context context) {
        UrlRouter.d(new UrlBuilder(context, "push_setting"));
    }

    private void initToolbarActions() {
        setDisplayHomeAsUpEnabled();
        if (getToolBar() != null) {
            // The settings icon opens the "push_setting" route through UrlRouter.
            setDisplayRightIconFirst(R.drawable.personal_message_setting, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPushSetting(MessageContainerActivity.this);

                }
            });
            ImageView imageView = getToolBar().findViewById(R.id.w);
            imageView.setColorFilter((ThingTheme.INSTANCE.getColor(this, R.color.k)));
        }
    }


    /**
     * Replaces the adapter's tabs and resets the strip with w. It then calls u for each category
     * whose isShowRedDot is true and n for the others. Selection uses the intent category if one
     * was given, otherwise the first flagged index, otherwise 0. For flags [false, true, true]
     * with no intent category it selects 1; with all false it selects 0; with intent category "2"
     * it selects 2 whatever the flags.
     */
    private void updateContainers(List<MessageContainerBean> categories) {
        pagerAdapter.setTabs(categories);
        pagerAdapter.notifyDataSetChanged();
        pagerTab.w();
        int firstRedIndex = -1;
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).isShowRedDot()) {
                pagerTab.u(i);
            } else {
                pagerTab.n(i);
            }
            // The -1 check keeps only the earliest flagged index.
            if (categories.get(i).isShowRedDot() && firstRedIndex == -1) {
                firstRedIndex = i;
            }
        }
        if (firstRedIndex == -1)
            firstRedIndex = 0;

        if (selectedCategory != -1){
            pagerTab.onPageSelected(selectedCategory);
        } else {
            pagerTab.onPageSelected(firstRedIndex);
        }
    }

    /**
     * Same per-index u/n marking as updateContainers, but it does not replace the tabs or change
     * the selected page.
     */
    private void updateRedDots(List<MessageContainerBean> categories) {
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).isShowRedDot()) {
                pagerTab.u(i);
            } else {
                pagerTab.n(i);
            }
        }
    }

    private void onTabItemClick(int position) {
        MessageContainerBean messageContainerBean = pagerAdapter.getTabs().get(position);
        messageModel.refreshContainers(this);
    }

    private void setTabVisibility(int visibility) {
        // Skips the call when the visibility already matches.
        if (pagerTab != null && pagerTab.getVisibility() != visibility) {
            pagerTab.setVisibility(visibility);
        }
    }

    @Override
    protected void onEditModeChanged() {
        // Locking the pager stops swiping to another category while items are being edited.
        viewPager.setLocked(true);
        ImageView imageView = getToolBar().findViewById(R.id.w);
        imageView.setVisibility(View.GONE);
        setTabVisibility(View.GONE);
        showEditButton(true);
        clearNavigationIcon();
    }

    @Override
    protected String getPageName() {
        return "MessageContainerActivity";
    }

    public void observeViewModel() {
        // ViewModelProvider scopes the model to this activity, so it survives configuration
        // changes and the observers are tied to this activity's lifecycle.
        messageModel = new ViewModelProvider(this).get(MessageContainerModel.class);
        messageModel.containers.observe(this, this::updateContainers);
        messageModel.refreshedContainers.observe(this, this::updateRedDots);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e);
        observeViewModel();
        initToolbar();
        initToolbarActions();
        initView();
        initData();
    }

    /**
     * Undoes onEditModeChanged step by step. The empty title replaces the selection count, and
     * setDisplayHomeAsUpEnabled runs again because clearNavigationIcon removed the icon set during
     * initToolbarActions.
     */
    public void onEvent(MessageEditComplete event) {
        viewPager.setLocked(false);
        ImageView imageView = getToolBar().findViewById(R.id.w);
        imageView.setVisibility(View.VISIBLE);

        setTabVisibility(View.VISIBLE);
        showEditButton(false);
        setTitle("");
        setDisplayHomeAsUpEnabled();
    }

    public void onEvent(RefreshMsgTab event) {
        messageModel.refreshContainers(this);
    }
}
