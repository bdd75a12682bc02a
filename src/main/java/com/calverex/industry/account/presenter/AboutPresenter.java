/*
 * Backs an about screen: it loads menu entries from AboutModel into the view and turns taps into
 * actions. A tap passes the guards in onMenuItemClick, then handleMenuAction picks a branch by the
 * entry's tag. That branch opens a web target, starts an update check whose callback refreshes the
 * menu, or shows an app-info dialog whose confirm button sends a log upload request through
 * UrlRouter. The model is built with context and mHandler and is released in onDestroy.
 */
package com.calverex.industry.account.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.industry.account.R;
import com.calverex.industry.account.model.AboutModel;
import com.calverex.industry.account.model.IAboutModel;
import com.calverex.industry.account.model.IAboutView;
import com.calverex.industry.account.upload.UpDateUtil;
import com.calverex.industry.base.util.GPExtensionKt;
import com.calverex.iotapp.common.kv.KvManager;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.SchemeService;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ApplicationUtil;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.List;

import kotlin.Unit;

public class AboutPresenter extends BasePresenter {
    protected final Context context;
    private IAboutView view;
    private IAboutModel model;
    private List<MenuBean> menuList;

    public AboutPresenter(Context context, IAboutView view) {
        this.context = context;
        this.view = view;
        model = new AboutModel(context, mHandler);
    }

    /**
     * Reads the list from the model, keeps it in menuList and hands that same list to the view.
     */
    public void loadMenuList() {
        menuList = model.getAboutMenuList();
        view.updateViewWithAdapter(menuList);
    }

    public void onMenuItemClick(MenuBean menuBean) {
        IMenuBean data = menuBean.getData();

        // Divider rows never act, whatever their data holds.
        if (menuBean.isDivider()) {
            return;
        }

        // Entries without data, or without a tag on that data, are ignored; the dispatch that
        // follows reads the tag from the MenuBean itself.
        if (data == null || data.getTag() == null) {
            return;
        }

        handleMenuAction(data, menuBean);
    }

    private void handleMenuAction(IMenuBean data, MenuBean menuBean) {
        // Each known tag string selects one action; any other tag opens the data target as a web
        // page with an empty title.
        String tag = menuBean.getTag();

        if ("aboutUs".equals(tag)) {
            String target = data.getTarget();
            if (target != null && (target.startsWith("http://") || target.startsWith("https://"))) {
                try {
                    openUrlInBrowser(target);
                } catch (Exception e) {
                    GPExtensionKt.openWebPage(context, target, "", false);
                }
            }
        } else if ("uploadLog".equals(tag)) {
            handleUploadLog();
        } else if ("checkVersion".equals(tag)) {
            // refreshMenuList is passed as the callback, so the view redraws its menu when the
            // update check calls it.
            UpDateUtil.INSTANCE.checkUpdate(context, true, this::refreshMenuList);
        } else if ("source".equals(tag)) {
            if (data.getTarget() != null) {
                GPExtensionKt.openWebPage(context, data.getTarget(), context.getString(R.string.source_title), true);
            }
        } else {
            if (data.getTarget() != null) {
                GPExtensionKt.openWebPage(context, data.getTarget(), "", true);
            }
        }
    }

    /**
     * Fits the Kotlin function type the update check expects, returning null where Unit is
     * declared.
     */
    private Unit refreshMenuList() {
        view.updateMenuList();
        return null;
    }

    private void openUrlInBrowser(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        // resolveActivity returns null when no installed app handles the view intent; the URL then
        // goes to openWebPage instead of startActivity.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            GPExtensionKt.openWebPage(context, url, "", false);
        }
    }

    private void handleUploadLog() {
        SchemeService schemeService = MicroContext.d().a(SchemeService.class.getName());

        // Nothing is shown when no SchemeService is found.
        if (schemeService == null) {
            return;
        }

        // The dialog is only offered when the log upload route is registered
        if (schemeService.v0("upload_log_action") == null) {
            return;
        }
        showAppInfoDialog(context);
    }

    private void showAppInfoDialog(Context context) {
        if (context == null) {
            return;
        }
        // The dialog body is built line by line, and each optional field is appended only when it
        // has a value.
        StringBuilder info = new StringBuilder();

        info.append(context.getString(R.string.upload_log_tip));

        info.append("\nApp Version: ").append(ApplicationUtil.a());
        info.append("\nSDK Version: ").append(ThingSmartNetWork.mSdkVersion);

        String commitInfo = context.getString(R.string.commit_info);
        if (!TextUtils.isEmpty(commitInfo)) {
            // Only the first seven characters are shown as the ID. For example, "a1b2c3d4e5 build
            // time: X" yields "Commit ID: a1b2c3d", and the split below then appends "(X)"; a
            // value shorter than seven characters is shown whole.
            info.append("\nCommit ID: ").append(commitInfo.length() >= 7 ? commitInfo.substring(0, 7) : commitInfo);

            String[] buildTime = commitInfo.contains(" build time: ")
                ? commitInfo.split(" build time: ")
                : null;
            // Text after the first " build time: " marker goes in parentheses; anything after a
            // second marker is dropped, since only index 1 is read.
            if (buildTime != null && buildTime.length > 1) {
                info.append("(").append(buildTime[1]).append(")");
            }
        }

        if (!TextUtils.isEmpty(ThingSmartNetWork.mAppId)) {
            info.append("\nClient ID: ").append(ThingSmartNetWork.mAppId);
        }

        String account = KvManager.getString("account_id");
        if (!TextUtils.isEmpty(account)) {
            info.append("\nUser Account: ").append(account);
        }

        FamilyDialogUtils.n(
                context,
                context.getString(R.string.upload_log),
                info.toString(),
                context.getString(R.string.upload_log),
                context.getString(R.string.cancel),
                false,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        // Confirm builds a route named "upload_log_action" whose bundle holds
                        // action "doLogUpload", then hands it to UrlRouter.d; both callbacks
                        // return true.
                        UrlBuilder urlBuilder = new UrlBuilder(AboutPresenter.this.context, "upload_log_action");
                        Bundle bundle = new Bundle();
                        bundle.putString("action", "doLogUpload");
                        urlBuilder.b(bundle);
                        UrlRouter.d(urlBuilder);
                        return true;
                    }
                }
        );
    }

    @Override
    public void onDestroy() {
        // The model is released after the base presenter's own teardown.
        super.onDestroy();
        model.onDestroy();
    }
}
