/*
 * Builds the privacy settings list and routes taps on it. loadItems first assembles MenuBean
 * entries in a fixed order, adding some only when PrivacyUtil or PersonalCore checks pass.
 * buildItems then converts each entry into a UI bean chosen by its tag and gives the result to the
 * view. Click handlers look up the tapped item's tag in the stored menuList: link entries open
 * their URI as a web page, while information export and withdraw consent route by name. Taps
 * before loadItems find nothing, since menuList starts empty.
 */
package com.calverex.industry.account.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.industry.account.R;
import com.calverex.industry.account.model.IPrivacyPolicySettingView;
import com.calverex.iotapp.common.kv.KvManager;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.personal.core.PersonalCore;
import com.calverex.smart.splash.util.PrivacyUtil;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.plug.empty.EmptyBean;
import com.calverex.smart.uispec.list.plug.text.TextBean;
import com.calverex.smart.uispec.list.plug.text.button.ButtonTextBean;
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean;
import com.calverex.smart.uispec.list.plug.text.icontitle.IconTitleBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class PrivacyPolicySettingPresenter extends BasePresenter {
    private final Context context;
    private final IPrivacyPolicySettingView view;
    /**
     * Holds the entries from the last loadItems call; clicks search it to recover each entry's URI
     * and title.
     */
    private List<MenuBean> menuList;

    public PrivacyPolicySettingPresenter(Context context, IPrivacyPolicySettingView view) {
        this.context = context;
        this.view = view;
        this.menuList = new ArrayList<>();
    }

    private List<IUIItemBean> buildItems(List<MenuBean> menuList) {
        List<IUIItemBean> items = new ArrayList<>();
        if (menuList != null && menuList.size() > 0) {
            for (int i = 0; i < menuList.size(); i++) {
                MenuBean bean = menuList.get(i);
                // Entries with a null or empty tag produce no row.
                if (TextUtils.isEmpty(bean.getTag())) continue;
                switch (bean.getTag()) {
                    case "empty_space":
                        EmptyBean emptyBean = new EmptyBean();
                        // c and d receive the empty_space_bg colour id and 16.
                        emptyBean.c(R.color.empty_space_bg);
                        emptyBean.d(16);
                        items.add(emptyBean);
                        break;
                    case "user_agreement":
                        ClickableTextBean userAgreementBean = new ClickableTextBean();
                        userAgreementBean.setText(bean.getTitle());
                        userAgreementBean.setTag("user_agreement");
                        items.add(userAgreementBean);
                        break;
                    case "privacy_policy":
                        ClickableTextBean privacyPolicyBean = new ClickableTextBean();
                        privacyPolicyBean.setText(bean.getTitle());
                        privacyPolicyBean.setTag("privacy_policy");
                        items.add(privacyPolicyBean);
                        break;
                    case "children_privacy":
                        ClickableTextBean childrenBean = new ClickableTextBean();
                        childrenBean.setText(bean.getTitle());
                        childrenBean.setTag("children_privacy");
                        items.add(childrenBean);
                        break;
                    case "third_party_sdk_service":
                        ClickableTextBean thirdPartyBean = new ClickableTextBean();
                        thirdPartyBean.setText(bean.getTitle());
                        thirdPartyBean.setTag("third_party_sdk_service");
                        items.add(thirdPartyBean);
                        break;
                    case "information_export":
                        ClickableTextBean infoExportBean = new ClickableTextBean();
                        infoExportBean.setText(bean.getTitle());
                        infoExportBean.setTag("information_export");
                        items.add(infoExportBean);
                        break;
                    case "withdraw_consent":
                        // Withdraw consent is the only tag mapped to a ButtonTextBean; every other
                        // row is an EmptyBean, IconTitleBean or ClickableTextBean.
                        ButtonTextBean withdrawBean = new ButtonTextBean();
                        withdrawBean.setText(bean.getTitle());
                        withdrawBean.setTag("withdraw_consent");
                        items.add(withdrawBean);
                        break;
                    default:
                        // Unlisted tags get an icon row when a positive icon resource id is set
                        // and a plain clickable row otherwise; the tag is kept so that clicks can
                        // find the entry.
                        if (bean.getIconResId() > 0) {
                            IconTitleBean iconTitleBean = new IconTitleBean();
                            iconTitleBean.d(bean.getIconResId());
                            iconTitleBean.setText(bean.getTitle());
                            iconTitleBean.setTag(bean.getTag());
                            items.add(iconTitleBean);
                        } else {
                            ClickableTextBean defaultBean = new ClickableTextBean();
                            defaultBean.setText(bean.getTitle());
                            defaultBean.setTag(bean.getTag());
                            items.add(defaultBean);
                        }
                        break;
                }
            }
        }
        return items;
    }

    /**
     * Returns the first entry whose tag equals the given one, or null for a null or empty list;
     * tag must be non-null, and both click handlers check this before calling.
     */
    private static MenuBean findMenuBean(String tag, List<MenuBean> menuList) {
        if (menuList != null && menuList.size() > 0) {
            for (int i = 0; i < menuList.size(); i++) {
                MenuBean bean = menuList.get(i);
                if (tag.equals(bean.getTag())) {
                    return bean;
                }
            }
        }
        return null;
    }

    private List<MenuBean> buildMenuList() {
        List<MenuBean> privacyItems = new ArrayList<MenuBean>();
        // One spacer instance is added up to three times; buildItems reads only its tag and makes
        // a new EmptyBean for each occurrence.
        MenuBean emptyBean = new MenuBean();
        emptyBean.setTag("empty_space");
        privacyItems.add(emptyBean);
        // Privacy policy and user agreement are always present, in that order, after the first
        // spacer.
        privacyItems.add(buildPrivacyPolicyMenu());
        privacyItems.add(buildUserAgreementMenu());
        if (PrivacyUtil.f()) {
            privacyItems.add(buildChildrenPrivacyMenu());
        }
        if (PrivacyUtil.h()) {
            privacyItems.add(buildThirdPartySdkMenu());
        }
        PersonalCore core = PersonalCore.c;
        // The export entry needs core.a() to be true and the "third_config" flag to be false (the
        // default when unset), and it gets its own spacer before it.
        if (core.a() && !KvManager.getBoolean("third_config", false)) {
            privacyItems.add(emptyBean);
            privacyItems.add(buildInfoExportMenu());
        }
        // Withdraw consent depends only on core.b() and, when present, always comes last with its
        // own spacer.
        if (core.b()) {
            privacyItems.add(emptyBean);
            privacyItems.add(buildWithdrawConsentMenu());
        }

        return privacyItems;
    }

    /**
     * Export carries no URI; its click routes by name instead of opening a page.
     */
    private MenuBean buildInfoExportMenu() {
        MenuBean menuBean = new MenuBean();
        menuBean.setTitle(context.getString(R.string.information_export));
        menuBean.setTag("information_export");
        return menuBean;
    }

    private MenuBean buildPrivacyPolicyMenu() {
        MenuBean agreementBean = new MenuBean();
        // The URI comes from the account util PrivacyUtil, not the splash PrivacyUtil used for the
        // visibility checks.
        agreementBean.setUri(com.calverex.industry.account.util.PrivacyUtil.getPrivacyPolicy());
        agreementBean.setTitle(context.getString(R.string.privacy_policy));
        agreementBean.setTag("privacy_policy");
        return agreementBean;
    }

    private MenuBean buildChildrenPrivacyMenu() {
        MenuBean menuBean = new MenuBean();
        // The children and third-party URIs are read from stored config and may be empty; an empty
        // URI makes the click do nothing.
        menuBean.setUri(ThingSecurityPreferenceGlobalUtil.getString("common_config_children_privacy"));
        menuBean.setTitle(context.getString(R.string.children_privacy));
        menuBean.setTag("children_privacy");
        return menuBean;
    }

    private MenuBean buildWithdrawConsentMenu() {
        MenuBean menuBean = new MenuBean();
        menuBean.setTitle(context.getString(R.string.withdraw_consent));
        menuBean.setTag("withdraw_consent");
        return menuBean;
    }

    private MenuBean buildUserAgreementMenu() {
        MenuBean agreementBean = new MenuBean();
        agreementBean.setUri(com.calverex.industry.account.util.PrivacyUtil.getServiceAgreement());
        agreementBean.setTitle(context.getString(R.string.user_agreement));
        agreementBean.setTag("user_agreement");
        return agreementBean;
    }

    private MenuBean buildThirdPartySdkMenu() {
        MenuBean thirdPartBean = new MenuBean();
        thirdPartBean.setUri(ThingSecurityPreferenceGlobalUtil.getString("common_config_third_sdk"));
        thirdPartBean.setTitle(context.getString(R.string.third_party_sdk_service));
        thirdPartBean.setTag("third_party_sdk_service");
        return thirdPartBean;
    }

    /**
     * Rebuilds menuList on each call, so later clicks see the entries and URIs current at that
     * time.
     */
    public void loadItems() {
        menuList = buildMenuList();
        view.updateItems(buildItems(menuList));
    }

    public void onButtonItemClick(TextBean item) {
        String tag = item.getTag();
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        MenuBean bean = findMenuBean(tag, menuList);
        // contains is used rather than equals, so any tag that holds "withdraw_consent" and also
        // matches an entry triggers the route.
        if (bean != null && tag.contains("withdraw_consent")) {
            UrlRouter.d(UrlRouter.g(context, "saasWithdrawConsent"));
        }
    }

    public void onClickableItemClick(TextBean item) {
        String tag = item.getTag();
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        MenuBean bean = findMenuBean(tag, menuList);
        if (bean != null) {
            // Link entries open a page only when their URI is non-empty.
            if (tag.contains("privacy_policy")
                    || tag.contains("user_agreement")
                    || tag.contains("children_privacy")
                    || tag.contains("third_party_sdk_service")) {
                // For example, a children_privacy entry whose stored URI is empty returns here
                // without opening anything.
                if (TextUtils.isEmpty(bean.getUri())) {
                    return;
                }
                openWebPage(bean.getTitle(), bean.getUri());
            } else if (tag.contains("information_export")) {
                // Information export opens no URL; it routes to the saasProfileInfo target.
                UrlRouter.d(UrlRouter.g(context, "saasProfileInfo"));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void openWebPage(String title, String url) {
        // Only http, https and file URLs are opened; any other scheme is ignored without feedback.
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) {
            Bundle bundle = new Bundle();
            bundle.putString("Title", title);
            // The page title comes from the entry, and needTaken is always "0" here.
            bundle.putString("needTaken", "0");
            UrlRouter.b(context, url, bundle);
        }
    }
}
