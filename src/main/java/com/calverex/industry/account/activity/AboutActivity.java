/*
 * Shows the About screen as a list of menu rows plus an optional ICP record line. onCreate sets up
 * the views, the list delegates and then the presenter, and every onResume asks the presenter to
 * load the menu. updateViewWithAdapter, the IAboutView callback, rebuilds the rows: buildMenuItems
 * keeps the MenuBeans in menuItems and turns each tag into a row bean carrying the same tag. A
 * tapped row's tag is looked up in menuItems and the matching MenuBean goes to
 * presenter.onMenuItemClick, so rows and menu entries are joined only by tag.
 */
package com.calverex.industry.account.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.industry.account.R;
import com.calverex.industry.account.model.IAboutView;
import com.calverex.industry.account.presenter.AboutPresenter;
import com.calverex.industry.base.util.GPExtensionKt;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.manager.RecyclerViewManager;
import com.calverex.smart.uispec.list.plug.empty.EmptyBean;
import com.calverex.smart.uispec.list.plug.empty.EmptyDelegate;
import com.calverex.smart.uispec.list.plug.empty.EmptyViewHolder;
import com.calverex.smart.uispec.list.plug.text.TextBean;
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean;
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextUIDelegate;
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder;
import com.calverex.smart.uispec.list.plug.text.icontitle.IconTitleBean;
import com.calverex.smart.uispec.list.plug.text.icontitle.IconTitleUIDelegate;
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean;
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableUIDelegate;
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder;
import com.calverex.smart.uispec.list.view.IListView;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.bean.MenuBean;
import com.calverex.utilscore.config.ThingAppConfig;
import com.calverex.utilscore.config.ThingRegionEnum;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends BaseActivity implements IAboutView, IListView {

    protected AboutPresenter presenter;

    /**
     * Row beans given to the list manager, rebuilt from scratch on each menu update.
     */
    private List<IUIItemBean> items = new ArrayList<>();
    /**
     * Copy of the last menu list received; the click handlers search it by tag, so it must stay in
     * step with items.
     */
    private List<MenuBean> menuItems = new ArrayList<>();
    private List<BaseUIDelegate> delegates;

    public RecyclerView recyclerView;
    private RecyclerViewManager manager;

    /**
     * Builds four row delegates: icon-title, clickable text, subtitle and empty spacer. The
     * lambdas send a row's bean to one of this activity's click handlers, or a holder and bean to
     * a style method; the clickable-text delegate has no style lambda and the empty delegate no
     * click lambda.
     */
    private void initDelegate() {
        delegates = new ArrayList<>();
        IconTitleUIDelegate iconTitleUIDelegate = new IconTitleUIDelegate(this);
        iconTitleUIDelegate.j(vh -> onIconTitleClick(vh));
        iconTitleUIDelegate.g((holder, value) -> applyIconTitleStyle(holder, value));
        delegates.add(iconTitleUIDelegate);

        ClickableTextUIDelegate clickableTextUIDelegate = new ClickableTextUIDelegate(this);
        clickableTextUIDelegate.j(vh -> onClickableTextClick(vh));
        delegates.add(clickableTextUIDelegate);

        SubTitleClickableUIDelegate subTitleClickableUIDelegate = new SubTitleClickableUIDelegate(this);
        subTitleClickableUIDelegate.j(vh -> onSubTitleClick(vh));
        subTitleClickableUIDelegate.g((holder, value) -> applySubTitleStyle(holder, value));
        delegates.add(subTitleClickableUIDelegate);


        BaseUIDelegate emptyDelegate = new EmptyDelegate(this);
        // The cast gives the lambda its parameter types, because emptyDelegate is declared as the
        // raw BaseUIDelegate.
        emptyDelegate.g((BaseUIDelegate.HolderViewListener<EmptyViewHolder, EmptyBean>) (holder, value) -> applyEmptyStyle(holder, value));
        delegates.add(emptyDelegate);
    }

    private void initPresenter() {
        presenter = createPresenter();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        TextView tvBusinessLicence = findViewById(R.id.tv_business_licence);

        // createDelegates runs initDelegate here, so the delegates exist only once initView has
        // run.
        manager = new RecyclerViewManager();
        manager.b(recyclerView, createDelegates(), createLayoutManager());

        // Only regions CHINA and FULL can show the record. For them an empty record string hides
        // the line; otherwise the text is underlined and tinted with the public theme color over
        // its whole length. Every other region hides it.
        if (ThingRegionEnum.CHINA == ThingAppConfig.b() || ThingRegionEnum.FULL == ThingAppConfig.b()) {
            String icpRecord = PackConfig.c("ICP_Record", getString(R.string.a_icpcard));
            if (TextUtils.isEmpty(icpRecord)) {
                tvBusinessLicence.setVisibility(View.GONE);
            } else {
                tvBusinessLicence.setVisibility(View.VISIBLE);
                SpannableString spannableString = new SpannableString(icpRecord);
                spannableString.setSpan(new UnderlineSpan(), 0, icpRecord.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(MicroContext.b(), R.color.a_public_theme_color)), 0, icpRecord.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvBusinessLicence.setText(spannableString);
            }
        } else {
            tvBusinessLicence.setVisibility(View.GONE);
        }
        // The listener is set in every case, but while the view is GONE it gets no taps.
        tvBusinessLicence.setOnClickListener(v -> onIcpClick(v));
    }

    private void buildMenuItems(List<MenuBean> menuList) {
        // Clearing both lists first makes a repeated call replace rows rather than append, and
        // keeps findMenuBean from matching an entry of an older list.
        menuItems.clear();
        items.clear();
        if (menuList != null && menuList.size() > 0) {
            menuItems.addAll(menuList);
            MenuBean menuBean;
            for (int i = 0; i < menuList.size(); i++) {
                menuBean = menuList.get(i);

                // A MenuBean with an empty tag gets no row but stays in menuItems, where a
                // tag-based click lookup can never reach it.
                if (!TextUtils.isEmpty(menuBean.getTag())) {
                    switch (menuBean.getTag()) {
                        case "source":
                            ClickableTextBean option = new ClickableTextBean();
                            option.setText(menuBean.getTitle());
                            option.setTag("source");
                            items.add(option);
                            break;

                        case "aboutUs":
                            ClickableTextBean about = new ClickableTextBean();
                            about.setText(menuBean.getTitle());
                            about.setTag("aboutUs");
                            items.add(about);
                            break;

                        case "uploadLog":
                            ClickableTextBean uploadLog = new ClickableTextBean();
                            uploadLog.setText(menuBean.getTitle());
                            uploadLog.setTag("uploadLog");
                            items.add(uploadLog);
                            break;
                        case "currentVersion":
                            SubTitleClickableBean version = new SubTitleClickableBean();
                            version.setText(menuBean.getTitle());
                            // The subtitle is set only when non-empty; otherwise the bean's
                            // subtitle is left unset.
                            if (!TextUtils.isEmpty(menuBean.getSubTitle())) {
                                version.b(menuBean.getSubTitle().toString());
                            }
                            version.setTag("currentVersion");
                            items.add(version);
                            break;

                        case "checkVersion":
                            SubTitleClickableBean checkVersion = new SubTitleClickableBean();
                            checkVersion.setText(menuBean.getTitle());
                            if (!TextUtils.isEmpty(menuBean.getSubTitle())) {
                                checkVersion.b(menuBean.getSubTitle().toString());
                            }
                            checkVersion.setTag("checkVersion");
                            items.add(checkVersion);
                            break;

                        // A spacer row sized by the menu's title size; it carries no tag, so it
                        // never maps back to a MenuBean.
                        case "empty":
                            EmptyBean emptyBean = new EmptyBean();
                            emptyBean.d(menuBean.getTitleSize());
                            emptyBean.c(R.color.item_empty_background);
                            items.add(emptyBean);
                            break;
                        case "tuya_developer":
                            ClickableTextBean dev = new ClickableTextBean();
                            dev.setText(menuBean.getTitle());
                            dev.setTag("tuya_developer");
                            items.add(dev);
                            break;
                        // Any other tag becomes an icon row when iconResId is positive and a plain
                        // clickable row otherwise; both keep the menu's own tag so the click
                        // lookup still works.
                        default:
                            if (menuBean.getIconResId() > 0) {
                                IconTitleBean iconTitleBean = new IconTitleBean();
                                iconTitleBean.d(menuBean.getIconResId());
                                iconTitleBean.setText(menuBean.getTitle());
                                iconTitleBean.setTag(menuBean.getTag());
                                items.add(iconTitleBean);
                            } else {
                                ClickableTextBean defaultBean = new ClickableTextBean();
                                defaultBean.setText(menuBean.getTitle());
                                defaultBean.setTag(menuBean.getTag());
                                items.add(defaultBean);
                            }
                            break;
                    }
                }
            }
        }
        // The manager is handed the list even when no row is built, so older rows are cleared.
        if (items != null) {
            refreshItems(items);
        }
    }

    /**
     * Linear search returning the first MenuBean whose tag equals the argument, so with duplicate
     * tags only the first entry is reachable; returns null when nothing matches or the list is
     * empty. The argument must be non-null, which callers ensure by checking that it is not empty
     * first.
     */
    private MenuBean findMenuBean(String tag) {
        MenuBean menuBean = null;
        if (menuItems != null && menuItems.size() > 0) {
            for (int i = 0; i < menuItems.size(); i++) {
                menuBean = menuItems.get(i);
                if (tag.equals(menuBean.getTag())) {
                    return menuBean;
                }
            }
        }
        return null;
    }

    private void initTitle() {
        setTitle(getString(R.string.about_us));
        setDisplayHomeAsUpEnabled();
    }

    /**
     * All three click handlers behave the same: a row with an empty tag or no matching MenuBean is
     * ignored, otherwise its entry goes to the presenter.
     */
    private void onIconTitleClick(TextBean option) {
        if (!TextUtils.isEmpty(option.getTag())) {
            MenuBean menuBean = findMenuBean(option.getTag());
            if (menuBean != null) {
                presenter.onMenuItemClick(menuBean);
            }
        }
    }

    private static void applyIconTitleStyle(ClickableTextViewHolder viewHolder, IconTitleBean value) {
        viewHolder.itemView.setBackgroundResource(R.color.setting_item_bg);
    }

    private void onClickableTextClick(TextBean option) {
        if (!TextUtils.isEmpty(option.getTag())) {
            MenuBean menuBean = findMenuBean(option.getTag());
            if (menuBean != null) {
                presenter.onMenuItemClick(menuBean);
            }
        }
    }

    private void onSubTitleClick(TextBean option) {
        if (!TextUtils.isEmpty(option.getTag())) {
            MenuBean menuBean = findMenuBean(option.getTag());
            if (menuBean != null) {
                presenter.onMenuItemClick(menuBean);
            }
        }
    }

    private static void applySubTitleStyle(SubTitleViewHolder viewHolder, SubTitleClickableBean value) {
        // Only for the currentVersion row are all four compound drawables cleared; other subtitle
        // rows are left as bound.
        if (!TextUtils.isEmpty(value.getTag()) && "currentVersion".equals(value.getTag())) {
            viewHolder
                    .g()
                    .setCompoundDrawables(null, null, null, null);
        }
    }


    /**
     * Colors the spacer background through ThingTheme, resolved with this activity as the context.
     */
    private void applyEmptyStyle(EmptyViewHolder holder, EmptyBean emptyBean) {
        holder.itemView.setBackgroundColor(ThingTheme.INSTANCE.getColor(this,R.color.item_empty_background));
    }

    /**
     * Opens the record URL from resources as a web page and does nothing when that string is
     * empty.
     */
    private void onIcpClick(View view) {
        if (!TextUtils.isEmpty(getString(R.string.ipc_record_url))) {
            GPExtensionKt.openWebPage(AboutActivity.this, getString(R.string.ipc_record_url), "", false);
        }
    }

    @Override
    protected String getPageName() {
        return "AboutActivity";
    }

    /**
     * Protected so a subclass can supply other delegates; the base version also fills the
     * delegates field.
     */
    protected List<BaseUIDelegate> createDelegates() {
        initDelegate();
        return delegates;
    }

    protected AboutPresenter createPresenter() {

        return new AboutPresenter(this, this);
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView looks up its views; the presenter is created last, but
        // still before onResume, the first place it is used.
        setContentView(R.layout.activity_about_us);
        initToolbar();
        initView();
        initTitle();
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // No null check: presenter is assigned in onCreate, which Android runs before onDestroy.
        presenter.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the menu on every resume, not only when the screen is first created.
        updateMenuList();
    }

    @Override
    public void updateMenuList() {
        presenter.loadMenuList();
    }

    @Override
    public void updateViewWithAdapter(List<MenuBean> menuList) {
        buildMenuItems(menuList);
    }

    /**
     * Passes the whole list to the manager at once.
     */
    public void refreshItems(List<IUIItemBean> items) {
        manager.c(items);
    }
}
