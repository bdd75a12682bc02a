/*
 * Shows a privacy-policy settings list whose rows come from PrivacyPolicySettingPresenter and are
 * drawn by three delegates. onCreate builds the presenter first, then the toolbar, then the
 * RecyclerView and its manager, and only then asks the presenter to load items. The activity is
 * the presenter's view, and the list it receives through updateItems goes to the
 * RecyclerViewManager made in initView. Clicks on clickable-text and button-text rows go back to
 * the presenter. Static styling callbacks make row text single-line with an end ellipsis and
 * colour the empty row's background.
 */
package com.calverex.industry.account.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.industry.account.R;
import com.calverex.industry.account.model.IPrivacyPolicySettingView;
import com.calverex.industry.account.presenter.PrivacyPolicySettingPresenter;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.manager.RecyclerViewManager;
import com.calverex.smart.uispec.list.plug.empty.EmptyBean;
import com.calverex.smart.uispec.list.plug.empty.EmptyDelegate;
import com.calverex.smart.uispec.list.plug.empty.EmptyViewHolder;
import com.calverex.smart.uispec.list.plug.text.TextBean;
import com.calverex.smart.uispec.list.plug.text.button.ButtonTextBean;
import com.calverex.smart.uispec.list.plug.text.button.ButtonTextUIDelegate;
import com.calverex.smart.uispec.list.plug.text.button.ButtonTextViewHolder;
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean;
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextUIDelegate;
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ThingCheckDestroy")
public class PrivacyPolicySettingActivity extends BaseActivity implements IPrivacyPolicySettingView {
    /**
     * Taken from the class itself and returned unchanged by getPageName.
     */
    private static final String pageName = PrivacyPolicySettingActivity.class.getSimpleName();
    /**
     * Assigned in initPresenter; initData and both click handlers call it, so it has to exist
     * before any of them runs.
     */
    private PrivacyPolicySettingPresenter presenter;
    /**
     * Created in initView; updateItems calls it, so initView has to run before any items are
     * delivered.
     */
    private RecyclerViewManager recyclerViewManager;

    @Override
    protected String getPageName() {
        return pageName;
    }

    /**
     * Each call goes through createDelegates, so it returns new delegate instances every time.
     */
    private List<BaseUIDelegate> getDelegates() {
        return createDelegates();
    }

    /**
     * Runs last in onCreate, after initView has created the manager that updateItems needs.
     */
    private void initData() {
        presenter.loadItems();
    }

    private void initPresenter() {
        // The activity is passed for both arguments; since it implements
        // IPrivacyPolicySettingView, it can receive updateItems.
        presenter = new PrivacyPolicySettingPresenter(this, this);
    }

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.a0);
        recyclerViewManager = new RecyclerViewManager();
        // The manager gets the list view, a new set of delegates and a LinearLayoutManager, which
        // is vertical by default.
        recyclerViewManager.b(recyclerView, getDelegates(), new LinearLayoutManager(this));
    }

    /**
     * Builds the delegates in a fixed order: clickable text, button text, then empty. Each text
     * delegate gets a click handler through j and a styling callback through g. The empty delegate
     * gets only a styling callback.
     */
    public List<BaseUIDelegate> createDelegates() {
        List<BaseUIDelegate> delegates = new ArrayList<>();
        ClickableTextUIDelegate clickableTextUIDelegate = new ClickableTextUIDelegate(this);
        clickableTextUIDelegate.j(PrivacyPolicySettingActivity.this::handleTextClick);
        clickableTextUIDelegate.g(PrivacyPolicySettingActivity::styleClickableText);
        delegates.add(clickableTextUIDelegate);
        ButtonTextUIDelegate buttonTextUIDelegate = new ButtonTextUIDelegate(this);
        buttonTextUIDelegate.j(PrivacyPolicySettingActivity.this::handleButtonClick);
        buttonTextUIDelegate.g(PrivacyPolicySettingActivity::styleButtonText);
        delegates.add(buttonTextUIDelegate);
        EmptyDelegate emptyDelegate = new EmptyDelegate(this);
        emptyDelegate.g(PrivacyPolicySettingActivity::styleEmptyView);
        delegates.add(emptyDelegate);
        return delegates;
    }

    private void handleTextClick(TextBean textBean) {
        // Rows whose tag is null or "" are ignored, because TextUtils.isEmpty treats both as
        // empty; only tagged rows reach the presenter.
        if (!TextUtils.isEmpty(textBean.getTag())) {
            presenter.onClickableItemClick(textBean);
        }
    }

    /**
     * Static and stateless, so it can be passed as a method reference without holding the
     * activity.
     */
    private static void styleClickableText(ClickableTextViewHolder viewHolder, ClickableTextBean clickableTextBean) {
        TextView textView = viewHolder.itemView.findViewById(R.id.Y);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Unlike text clicks, button clicks are passed on with no tag check.
     */
    private void handleButtonClick(TextBean textBean) {
        presenter.onButtonItemClick(textBean);
    }

    private static void styleButtonText(ButtonTextViewHolder viewHolder, ButtonTextBean buttonTextBean) {
        // The cast only works if the button row's root view is itself a TextView; any other root
        // throws ClassCastException.
        TextView textView = (TextView) viewHolder.itemView;
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }

    private static void styleEmptyView(EmptyViewHolder viewHolder, EmptyBean emptyBean) {
        // Applied to the empty row's root view through a colour resource.
        viewHolder.itemView.setBackgroundResource(R.color.k);
    }

    @Override
    protected void initToolbar() {
        // super.initToolbar runs first so the base toolbar is in place before the title and up
        // arrow are set.
        super.initToolbar();
        this.setTitle(this.getString(R.string.T0));
        this.setDisplayHomeAsUpEnabled();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initToolbar and initView, since both look up views inside it.
        setContentView(R.layout.e);
        initPresenter();
        initToolbar();
        initView();
        initData();
    }

    @Override
    public void updateItems(List<IUIItemBean> list) {
        // The presenter's list goes straight to the manager, with no copy or filter at this level.
        recyclerViewManager.c(list);
    }
}
