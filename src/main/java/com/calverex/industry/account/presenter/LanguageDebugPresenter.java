/*
 * Drives a language debugging screen: it lists supported languages, downloads a language resource
 * file and then restarts the app to apply it. The model is built with mHandler, and handleMessage
 * reacts to the codes the flow produces. Code 6004 carries a file URL that is passed on to
 * loadResourceInfo. Code 6006 reports the download result, and on success a delayed 6008 restarts
 * the app. The other public methods write debug flags through StorageHelper before calling into
 * the model.
 */
package com.calverex.industry.account.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.industry.account.R;
import com.calverex.industry.account.activity.ChargeTermsActivity;
import com.calverex.industry.account.model.ILanguageDebugMode;
import com.calverex.industry.account.model.ILanguageDebugView;
import com.calverex.industry.account.model.LanguageDebugMode;
import com.calverex.smart.android.base.database.StorageHelper;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugService;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.personal.core.bean.LanguageResourceBean;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

public class LanguageDebugPresenter extends BasePresenter {
    private final Context context;
    private final ILanguageDebugView view;
    private final ILanguageDebugMode mode;
    public LanguageDebugPresenter(Context context, ILanguageDebugView view) {
        this.context = context;
        this.view = view;
        this.mode = new LanguageDebugMode(context, mHandler);
        mode.getSupportLanguages();
    }
    @Override
    public boolean handleMessage(Message message) {
        switch(message.what){
            case 6001:
                Result languageResult = (Result) message.obj;
                // The raw ArrayList is passed straight to the view without checking its element
                // type.
                view.updateItems((ArrayList) languageResult.obj);
                break;
            case 6004:
                Result urlResult = (Result) message.obj;
                LanguageResourceBean response = (LanguageResourceBean) urlResult.obj;
                String url = response.getFileUrl();
                // An empty URL still goes to loadResourceInfo, after a toast warns the user.
                if (TextUtils.isEmpty(url)) {
                    ToastUtil.c(context, context.getString(R.string.resource_empty_tip));
                    mode.loadResourceInfo(url);
                } else {
                    mode.loadResourceInfo(url);
                }
                break;
            case 6006:
                onResourceDownloaded((boolean)message.obj);
                break;
            case 6007:
                Result dataResult = (Result) message.obj;
                Map data = (Map) dataResult.obj;
                // A null or empty resource map only shows a toast; otherwise the resource screen
                // opens.
                if (data == null || data.size() == 0) {
                    ToastUtil.c(context, context.getString(R.string.resource_empty_tip));
                } else {
                    Intent intent = new Intent(context, ChargeTermsActivity.class);
                    context.startActivity(intent);
                }
                break;
            case 6005:
                view.hideLoading();
                Result errorResult = (Result) message.obj;
                // Loading is hidden first, so the spinner shown by requestResourceUrl does not
                // stay up after a failure.
                NetworkErrorHandler.b(context, errorResult.errorCode, errorResult.error);
                break;
            case 6008:
                mode.restartApp();
                break;
        }
        return super.handleMessage(message);
    }

    private void onResourceDownloaded(boolean success) {
        view.hideLoading();
        if (success) {
            // The downloaded flag is set only on success; a failed download just hides the loading
            // view.
            StorageHelper.setBooleanValue("debug_resource_is_download", true);
            ToastUtil.c(context, context.getString(R.string.resource_download_success));
            // Posts 6008 after 1000 ms, so restartApp runs about a second after the success toast.
            mHandler.sendEmptyMessageDelayed(6008, 1000);
        }
    }

    public void applyLanguageSwitch() {
        boolean isAuto = StorageHelper.getBooleanValue("saved_language_is_auto", false);
        if (isAuto) {
            // In auto mode the saved locale is cleared before switching; the switch call is the
            // same in both branches.
            StorageHelper.setStringValue("saved_language_locale", "");
            mode.switchAppLanguage();
        } else {
            mode.switchAppLanguage();
        }
    }

    public void setDebugEntryVisible(boolean visible) {
        StorageHelper.setBooleanValue("debug_key_is_open", visible);
        mode.switchShowEntryName(visible);
    }

    public void exitDebugMode() {
        // Restores auto language with no saved locale and turns every debug flag off before the
        // model leaves debug mode.
        StorageHelper.setStringValue("saved_language_locale", "");
        StorageHelper.setBooleanValue("debug_key_is_open", false);
        StorageHelper.setBooleanValue("debug_mode_is_open", false);
        StorageHelper.setBooleanValue("saved_language_is_auto", true);
        StorageHelper.setBooleanValue("debug_resource_is_download", false);
        mode.exitDebugMode();
    }

    public void requestResourceUrl() {
        view.showLoading();
        AbsLanguageDebugService service = MicroContext.a(AbsLanguageDebugService.class.getName());
        String url = "";
        if (service != null) {
            // The URL from the service is used first when a service is registered.
            url = service.s0();
        }
        // Fall back to the bucket configured in the app resources
        if (TextUtils.isEmpty(url)) {
            // getIdentifier returns 0 when no string resource named languageBucket exists, which
            // leaves the URL empty.
            int bucketResId = context.getResources().getIdentifier("languageBucket","string", context.getPackageName());
            if (bucketResId > 0) {
                url = context.getResources().getString(bucketResId);
            }
        }
        // The URL may still be empty here, and the model receives it as is.
        mode.getResourceUrl(url);
    }

    public void refreshResource() {
        mode.viewUpdateResource();
    }
}
