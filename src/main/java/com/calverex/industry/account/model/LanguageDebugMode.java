/*
 * Backs a language-debug screen. It lists the supported languages, fetches a language's resource
 * info from the personal-settings core and forwards several actions to the language debug service.
 * Results reach the caller through resultSuccess or resultError with codes 6001 to 6007, except
 * code 6006, which is posted straight to mHandler. Each service-backed action does nothing when
 * the service lookup returns null, and restart, exit and the two switches also call
 * ActivityStackUtil.j() first.
 */
package com.calverex.industry.account.model;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.industry.account.R;
import com.calverex.industry.account.bean.LanguageBean;
import com.calverex.industry.account.bean.LanguageOuterBean;
import com.calverex.industry.account.util.Constant;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugService;
import com.calverex.smart.personal.core.PersonalCore;
import com.calverex.smart.personal.core.api.IPersonalSettingCore;
import com.calverex.smart.personal.core.bean.LanguageResourceBean;
import com.calverex.smart.utils.ActivityStackUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class LanguageDebugMode extends BaseModel implements ILanguageDebugMode {
    private static final String TAG = "industry_account_LanguageDebugMode";

    /**
     * It may be null, which is why getResourceUrl and onDestroy both check it before use.
     */
    private final IPersonalSettingCore mPersonalSettingCore;
    /**
     * This private field hides any mContext inherited from BaseModel, and it holds the same
     * context passed to super.
     */
    private final Context mContext;

    public LanguageDebugMode(Context context, SafeHandler handler) {
        super(context, handler);
        this.mContext = context;
        mPersonalSettingCore = PersonalCore.g();
    }

    @Override
    public void getSupportLanguages() {
        List<LanguageBean> res = null;
        // The developer-user check picks the source: Constant.loadLanguages, or the bundled JSON
        // asset. The list sent under 6001 can be null when the asset text is empty.
        if (Constant.isDeveloperUser()) {
            res = Constant.loadLanguages(mContext);
        } else {
            res = parseFromNGConfig();
        }
        resultSuccess(6001, res);
    }

    /**
     * Returns null only when the asset text is empty, which includes a failed read. Otherwise the
     * list always starts with the "auto" entry. If parsing throws, or mult_language is null and
     * addAll throws NullPointerException, the catch keeps just that one entry.
     */
    private List<LanguageBean> parseFromNGConfig() {
        String jsonData = getMultiLanguageFromNG();
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }
        L.i(TAG, "pareseFromNGConfig: jsonData = " + jsonData);
        List<LanguageBean> res = new ArrayList<>();
        //构造一个默认的语言类型
        res.add(new LanguageBean(mContext.getString(R.string.w0), "auto", "auto"));
        try {
            LanguageOuterBean outerBean = JSON.parseObject(jsonData, LanguageOuterBean.class);
            if (null != outerBean) {
                List<LanguageBean> languageBeans = outerBean.getMult_language();
                res.addAll(languageBeans);
            }
        } catch (Exception e) {
            L.e(TAG, "outter excepiton : " + e.getLocalizedMessage());
        }
        return res;
    }

    /**
     * Lines are joined without their line breaks. On an IOException, whatever was read so far is
     * returned, which is "" if the asset could not be opened. The finally block closes the reader
     * on both paths.
     */
    private String getMultiLanguageFromNG() {
        BufferedReader bufferedReader = null;
        StringBuilder text = new StringBuilder();
        try {
            InputStream inputStream = mContext.getAssets().open("multi_language_switching.json");
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                text.append(line);
            }
        } catch (IOException e) {
            L.e(TAG, "multi_language_switching_android parse error , " + e.getLocalizedMessage());
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    L.e(TAG, "bufferedReader close error , " + e.getLocalizedMessage());
                }
            }
        }
        return text.toString();
    }

    @Override
    public void getResourceUrl(String code) {
        // If the core is null, the caller gets no result at all for this request.
        if (null != mPersonalSettingCore) {
            mPersonalSettingCore.a(code, new Business.ResultListener<LanguageResourceBean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, LanguageResourceBean languageResourceBean, String s) {
                    // A failure is reported as 6005 either with the response's own code and
                    // message, or, when there is no response, with an empty code and a fallback
                    // message from resources.
                    if (businessResponse != null) {
                        resultError(6005, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    } else {
                        resultError(6005, "", mContext.getString(R.string.t0));
                    }

                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, LanguageResourceBean languageResourceBean, String s) {
                    resultSuccess(6004, languageResourceBean);
                }
            });
        }
    }

    @Override
    public void loadResourceInfo(String code) {
        AbsLanguageDebugService debugService = MicroContext.a(AbsLanguageDebugService.class.getName());
        if (debugService != null) {
            // Unlike the other results, this one is built as a Message with what 6006 and sent
            // straight to mHandler. The callback argument becomes its obj.
            debugService.u0(code, success -> {
                Message message = new Message();
                message.obj = success;
                message.what = 6006;
                mHandler.sendMessage(message);
                return false;
            });
        }
    }

    @Override
    public void viewUpdateResource() {
        // When the service is missing, nothing is reported under 6007. ChargeTermsMode, by
        // contrast, still sends an empty map.
        AbsLanguageDebugService debugService = MicroContext.a(AbsLanguageDebugService.class.getName());
        if (debugService != null) {
            resultSuccess(6007, debugService.t0());
        }
    }

    @Override
    public void restartApp() {
        AbsLanguageDebugService debugService = MicroContext.a(AbsLanguageDebugService.class.getName());
        if (debugService != null) {
            // ActivityStackUtil.j() runs before the service call, here and in exitDebugMode,
            // switchShowEntryName and switchAppLanguage.
            ActivityStackUtil.j();
            debugService.w0();
        }
    }

    @Override
    public void exitDebugMode() {
        AbsLanguageDebugService debugService = MicroContext.a(AbsLanguageDebugService.class.getName());
        if (debugService != null) {
            ActivityStackUtil.j();
            debugService.v0();
        }
    }

    @Override
    public void switchShowEntryName(boolean isEntry) {
        AbsLanguageDebugService debugService = MicroContext.a(AbsLanguageDebugService.class.getName());
        if (debugService != null) {
            ActivityStackUtil.j();
            debugService.y0(isEntry);
        }
    }

    @Override
    public void switchAppLanguage() {
        AbsLanguageDebugService debugService = MicroContext.a(AbsLanguageDebugService.class.getName());
        if (debugService != null) {
            ActivityStackUtil.j();
            debugService.x0();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the core obtained in the constructor, if there was one.
        if (null != mPersonalSettingCore) {
            mPersonalSettingCore.onDestroy();
        }
    }
}
