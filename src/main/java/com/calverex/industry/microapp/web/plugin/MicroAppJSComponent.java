/*
 * Exposes native actions to web pages through the JS bridge: opening micro apps, opening in-app
 * pages restricted to the stored SaaS host, VNC screens and tunnels, reading the theme config,
 * scanning codes, hiding the left title-bar button and tinting the status bar. Each method first
 * checks its argument and the HybridContext inherited as mContext. A failed check is reported as
 * an ErrorResponseData whose code separates a bad argument from a missing container. Synchronous
 * methods return a ResponseData, while the others reply later through a CompletionHandler, the
 * paths shown here sending JSON strings.
 */
package com.calverex.industry.microapp.web.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.calverex.industry.microapp.web.utils.MicroAppOpenUtil;
import com.calverex.industry.microapp.web.utils.ScanUtil;
import com.calverex.industry.webcontainer.api.AbsVNCService;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;
import com.calverex.smart.jsbridge.jscomponent.util.PageUtil;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.theme.ThingTheme;

/**
 * 该类作用是 提供js 调用执行的方法
 *
 */
public class MicroAppJSComponent extends JSComponent {

    /**
     * oem级saas主域配置key值
     */
    private static final String OEM_SAAS_HOST = "oem_saas_host";

    public MicroAppJSComponent(HybridContext context) {
        super(context);
    }

    /**
     * The argument is checked before the container, so when both are null the code is
     * ARGS_INVALID. On success the argument, the current activity and the handler go to
     * MicroAppOpenUtil, and this method sends no reply of its own on that path.
     */
    @JavascriptInterface
    public void openMicroApp(Object object, CompletionHandler<Object> completionHandler) {
        if (null == object) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
            completionHandler.d(JSON.toJSONString(errorResponseData));
            return;
        }
        if (null == mContext) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
            completionHandler.d(JSON.toJSONString(errorResponseData));
            return;
        }
        MicroAppOpenUtil.openMicroApp(object, mContext.getActivity(), completionHandler);
    }

    /**
     * 根据url打开应用内页面
     */
    @JavascriptInterface
    public ResponseData openUrl(Object object) {
        // Starts as a plain ResponseData and is replaced by an error object on any failed check,
        // so only the final branch marks success.
        ResponseData responseData = new ResponseData();
        if (null == mContext) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
            responseData = errorResponseData;
        } else if (null == object) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
            responseData = errorResponseData;
        } else {
            String host = PreferencesUtil.getString(OEM_SAAS_HOST);
            String url = "https://" + host + object.toString();
            // An argument that changes the parsed authority is rejected: ".x/a" yields authority
            // "H.x", which fails the comparison, so ARGS_INVALID is returned and no page opens.
            if (!isOnHost(url, host)) {
                ErrorResponseData errorResponseData = new ErrorResponseData();
                errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
                responseData = errorResponseData;
            } else {
                responseData.setSuccess(true);
                PageUtil.openWebPage(mContext, url);
            }
        }
        return responseData;
    }

    private static boolean isOnHost(String url, String host) {
        // The encoded authority includes any user-info and port, so "H:8443" does not match H.
        // Case is ignored, and a URL with no authority gives false.
        String authority = Uri.parse(url).getEncodedAuthority();
        return authority != null && authority.equalsIgnoreCase(host);
    }

    /**
     *跳转vnc页面
     *@param object VNC 参数（不能为空）
     *@return ResponseData 返回参数
     */
    @JavascriptInterface
    public ResponseData openVNC(Object object) {
        ResponseData responseData = new ResponseData();
        // A null argument, container or activity all produce ARGS_INVALID here, unlike openUrl,
        // which reports a missing container as WEB_CONTAINER_INVALID.
        if ( null == object || null == mContext || null == mContext.getActivity()) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
            responseData = errorResponseData;
        } else {
            // Success is recorded before the service lookup, so when no AbsVNCService is
            // registered the call still returns success and nothing opens.
            responseData.setSuccess(true);
            AbsVNCService service = MicroServiceManager.getInstance().findServiceByInterface
                    (com.calverex.industry.webcontainer.api.AbsVNCService.class.getName());
            if (null != service) {
                // The cast requires the argument to be a String; any other type throws
                // ClassCastException.
                service.openVNC(this.mContext.getActivity(),(String) object);
            }
        }
        return responseData;
    }

    @Override
    public String getName() {
        return "plugin.microapp";
    }

    /**
     * 读取主题配置文件内容
     */
    @JavascriptInterface
    public ResponseData readThemeData(Object object) {
        ResponseData responseData = new ResponseData();
        if (null == mContext) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
            responseData = errorResponseData;
        } else {
            // The argument is not read. The theme config string is parsed into a JSONObject, so
            // the reply carries an object rather than a quoted string.
            JSONObject themeJsonObject =
                    JSON.parseObject(ThingTheme.INSTANCE.getThemeConfigJson());
            responseData.setSuccess(true);
            responseData.setData(themeJsonObject);
        }

        return responseData;
    }

    /***
     * 调起扫码
     * @param obj js Object
     * @param completionHandler callback
     */
    @JavascriptInterface
    public void scanCode(Object obj, CompletionHandler<Object> completionHandler) {
        // No checks are made here: the argument, the possibly null container and the handler go
        // straight to ScanUtil with the flag set to true, and any reply comes from there.
        ScanUtil.scanQrCode(obj, true, mContext, completionHandler);
    }

    /**
     * 隐藏H5左边按钮
     *
     * @param obj 是否隐藏
     */
    @JavascriptInterface
    public ResponseData setLeftItemHidden(Object obj) {
        ResponseData responseData = new ResponseData();
        if (null == obj) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
            responseData = errorResponseData;
        } else {
            // A missing container is reported as ARGS_INVALID here, not WEB_CONTAINER_INVALID.
            if (null == mContext) {
                ErrorResponseData errorResponseData = new ErrorResponseData();
                errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
                responseData = errorResponseData;
            } else {
                // Success is returned at once, while the change itself runs later on the UI
                // thread.
                responseData.setSuccess(true);
                mContext.runOnUiThread(() -> {
                    // The cast requires a Boolean; another type throws ClassCastException inside
                    // the UI task, after success was already returned.
                    mContext.getContainerInstance().setLeftItemHidden((Boolean) obj);
                });
            }
        }
        return responseData;
    }


    /**
     * 设置沉浸式状态栏颜色
     *
     * @param color             color
     * @param completionHandler completionHandler
     */
    @JavascriptInterface
    @SuppressLint("ResourceType")
    public void setStatusBarColor(final Object color, final CompletionHandler<Object> completionHandler) {
        if (null == mContext) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
            completionHandler.d(JSON.toJSONString(errorResponseData));
        } else {
            // ImmersionBar changes the window, so the work runs on the UI thread and every reply
            // on this branch is sent from inside the task.
            mContext.runOnUiThread(() -> {
                try {
                    Activity activity = mContext.getActivity();
                    // The activity is read again inside the task because it may have finished
                    // between the call and the task running.
                    if (null != activity && !activity.isFinishing()) {
                        // String.valueOf turns a null argument into "null"; any exception raised
                        // while applying the color is caught below.
                        ImmersionBar.with(activity).statusBarColor(String.valueOf(color)).init();
                        ResponseData responseData = new ResponseData();
                        responseData.setSuccess(true);
                        responseData.setData("");
                        completionHandler.d(JSON.toJSONString(responseData));
                    } else {
                        ErrorResponseData errorResponseData = new ErrorResponseData();
                        errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
                        completionHandler.d(JSON.toJSONString(errorResponseData));
                    }
                } catch (Exception e) {
                    // This failure path sends a plain ResponseData with success false and the
                    // exception message as data, not an ErrorResponseData with a code.
                    ResponseData responseData = new ResponseData();
                    responseData.setSuccess(false);
                    responseData.setData(e.getMessage());
                    completionHandler.d(JSON.toJSONString(responseData));
                }
            });
        }
    }

    /**
     * 开启隧道
     * @param object 隧道参数（不能为空）
     * @return responseData
     */
    @JavascriptInterface
    public ResponseData startTunnel(Object object) {
        ResponseData responseData = new ResponseData();
        // Uses the same checks as openVNC and also marks success before looking up the service,
        // but the argument is passed on without a cast.
        if ( null == object || null == mContext || null == mContext.getActivity()) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
            responseData = errorResponseData;
        } else {
            responseData.setSuccess(true);
            AbsVNCService service = MicroServiceManager.getInstance().findServiceByInterface
                    (com.calverex.industry.webcontainer.api.AbsVNCService.class.getName());
            if (null != service) {
                service.startTunnel(this.mContext.getActivity(), object);
            }
        }
        return responseData;
    }
    
    
 
    
     /**
     * 隧道关闭
     * 
     * @param object 隧道参数（不能为空）
     * @return responseData
     */
    @JavascriptInterface
    public ResponseData stopTunnel(Object object) {
        ResponseData responseData = new ResponseData();
        // Mirrors startTunnel, calling stopTunnel on the service with the same activity and
        // argument.
        if ( null == object || null == mContext || null == mContext.getActivity()) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
            responseData = errorResponseData;
        } else {
            responseData.setSuccess(true);
            AbsVNCService service = MicroServiceManager.getInstance().findServiceByInterface
                    (com.calverex.industry.webcontainer.api.AbsVNCService.class.getName());
            if (null != service) {
                service.stopTunnel(this.mContext.getActivity(), object);
            }
        }
        return responseData;
    }
    
    
    
}
