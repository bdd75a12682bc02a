/*
 * Drives the settings screen: it clears caches, decides whether the SaaS switch button should
 * show, opens SaaS selection and logs the user out, reporting each result through ISettingView.
 * Cache clearing submits clearCache as a task through ThreadEnv, then schedules message 1201 on
 * mHandler. handleMessage uses that message to check the remaining size and retry. SettingModel is
 * given the same mHandler, so messages it posts also arrive in handleMessage. Both SaaS requests
 * read the project code from KvManager and differ only in their callbacks.
 */
package com.calverex.industry.account.presenter;

import android.content.Context;
import android.os.Message;

import androidx.annotation.NonNull;

import com.calverex.industry.account.R;
import com.calverex.industry.account.model.ISettingModel;
import com.calverex.industry.account.model.ISettingView;
import com.calverex.industry.account.model.SettingModel;
import com.calverex.industry.account.util.LoginExtensionKt;
import com.calverex.industry.base.toast.ToastUtil;
import com.calverex.industry.saas.api.request.SaasApiRequest;
import com.calverex.industry.saas.api.util.SaasUtil;
import com.calverex.iotapp.common.IndustryCallBack;
import com.calverex.iotapp.common.kv.KvManager;
import com.calverex.iotapp.user.api.UserService;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.toast.core.ToastIcon;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class SettingPresenter extends BasePresenter {

    private final ISettingModel model;
    private final ISettingView view;

    private final Context context;

    /**
     * Counts the extra clearCache calls handleMessage makes while the reported size is not yet
     * zero; it is reset to 0 once the clear is reported done.
     */
    private int clearRetryCount = 0;

    public SettingPresenter(Context context, ISettingView view) {
        this.context = context;
        this.view = view;
        // mHandler comes from BasePresenter; passing it lets the model post its results back to
        // this presenter's handleMessage.
        model = new SettingModel(context, mHandler);
    }

    /**
     * 清理缓存
     */
    private void clearCacheAsync() {
        ThreadEnv.f().execute(
                this::clearCache
        );
    }


    /**
     * Clears the model cache and the extra login cache, then waits 800 ms before message 1201
     * checks the result, giving the clear time to show in getCacheSize.
     */
    private void clearCache() {
        model.clearCache();
        LoginExtensionKt.clearExtraCache(context);
        mHandler.sendEmptyMessageDelayed(1201, 800L);
    }

    public void onClearCacheClicked() {
        // 清理所有事件监听
        UrlRouter.l("global_clear_event");
        clearCacheAsync();
    }

    public void refreshSaasState() {
        // Without a stored SaaS id the button is hidden at once; the request below can still show
        // it if more than one entry comes back.
        if (SaasUtil.INSTANCE.getSaasId() == null) {
            view.toggleSaasButton(false);
        }
        SaasApiRequest request = new SaasApiRequest();
        request.requestSaasListAsync(
                KvManager.getString("project_code"),
                "",
                this::handleSaasError,
                this::handleSaasSuccess
        );
    }

    public String getCacheSize() {
        return model.getCacheSize();
    }

    public void loadSaasProjects() {
        view.showLoading();
        SaasApiRequest request = new SaasApiRequest();
        request.requestSaasListAsync(
                KvManager.getString("project_code"),
                "",
                this::handleLoadError,
                this::handleLoadSuccess
        );
    }

    public void logoutUser() {
        view.showLoading();
        // Both callbacks call logoutApp, so the app logs out locally even when the server call
        // fails; loading is hidden afterwards in either case.
        UserService.logout(new IndustryCallBack() {
            @Override
            public void onError(int code, @NonNull String error) {
                view.logoutApp();
                view.hideLoading();
            }

            @Override
            public void onSuccess() {
                view.logoutApp();
                view.hideLoading();
            }
        });
    }

    /**
     * These handlers are passed as Kotlin function values and return null to fit the Unit return
     * type.
     */
    private Unit handleSaasError(String code, String message) {
        view.toggleSaasButton(false);
        ToastUtil.INSTANCE.showToast(message);
        return null;
    }

    private Unit handleSaasSuccess(List list) {
        // The toggle only matters when there is a choice: 0 or 1 entries hide the button, and 2 or
        // more show it.
        view.toggleSaasButton(list.size() > 1);
        return null;
    }

    private Unit handleLoadError(String code, String message) {
        view.hideLoading();
        ToastUtil.INSTANCE.showToast(message);
        return null;
    }

    private Unit handleLoadSuccess(List list) {
        view.hideLoading();
        // With two or more projects, an unset saasId opens the selection for a lost choice;
        // otherwise the toggle opens at the current id. Both calls get the list copied into a new
        // ArrayList.
        if (list.size() > 1) {
            view.toggleSaasButton(true);
            SaasUtil saasUtil = SaasUtil.INSTANCE;
            Long saasId = saasUtil.getSaasId();
            if (saasId == null) {
                saasUtil.openLostSaasSelect(
                        this.context,
                        new ArrayList<>(list),
                        false
                );
            } else {
                saasUtil.openSaasToggle(
                        this.context,
                        saasId,
                        new ArrayList<>(list)
                );
            }
        } else {
            view.toggleSaasButton(false);
        }
        return null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1201) {
            // Units are stripped before the compare: "0KB" becomes "0" and counts as cleared,
            // while "1.5M" becomes "1.5" and triggers another clear. If model is null the value is
            // "0".
            String cacheStr = model != null ? model.getCacheSize().replace("KB", "").replace("M", "") : "0";
            // The retry cap stops repeated clearing: when a 1201 message arrives with
            // clearRetryCount already at 3, the toast and updateCache run even if the size is not
            // zero.
            if ("0".equals(cacheStr) || clearRetryCount >= 3) {
                clearRetryCount = 0;
                ThingToast.i(context, context.getString(R.string.p0), ToastIcon.RIGHT);
                view.updateCache();
            } else {
                clearRetryCount++;
                model.clearCache();
            }
        }
        return super.handleMessage(msg);
    }

}
