package com.privivel.map.h5.jscomponent;

import android.webkit.JavascriptInterface;

import com.privivel.map.h5.base.manager.DispatchService;
import com.privivel.map.h5.utils.CallbackUtil;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;
import com.calverex.smart.jsbridge.runtime.HybridContext;

/**
 * h5前端调用方法
 */
public class IndustryHotJSComponent extends JSComponent {

    /**
     * Bridge component registered as "plugin.industryhot".
     */
    public IndustryHotJSComponent(HybridContext hybridContext) {
        super(hybridContext);
    }

    @Override
    public String getName() {
        return "plugin.industryhot";
    }

    @JavascriptInterface
    public void updateHot(Object data, final CompletionHandler<Object> callback) {

        this.mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The raw payload string is passed on unparsed. The callback is answered
                    // only when loading fails, as a failure with the error message.
                    DispatchService.instance.loadHotspots(data.toString());
                } catch (Exception e) {
                    CallbackUtil.replyFailure(callback, e.getMessage());
                }
            }
        });
    }
}
