/*
 * Declares the calls a mini-app page makes through the SDF plugin: an API request described by
 * SdfBean, a ticket, opening a native page or another mini-app, and shifting the current space to
 * an asset. Each method except getTicket takes its request bean, and every method takes a success
 * and an error callback. The success result is typed only for apiRequestBySdf, getTicket and
 * openMicroApp.
 */
package com.calverex.smart.plugin.tunisdfmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunisdfmanager.bean.AssetBean;
import com.calverex.smart.plugin.tunisdfmanager.bean.MicroAppBean;
import com.calverex.smart.plugin.tunisdfmanager.bean.NativePageBean;
import com.calverex.smart.plugin.tunisdfmanager.bean.SdfBean;
import com.calverex.smart.plugin.tunisdfmanager.bean.SuccessResult;
import com.calverex.smart.plugin.tunisdfmanager.bean.TicketBean;

/** The SDF methods the uni plugin answers for a mini-app page. */
public interface ITUNISdfManagerSpec {
    /**
     * A success carries the response's body, headers and status code in a SuccessResult.
     */
    void apiRequestBySdf(SdfBean sdfBean, ITUNIChannelCallback<ThingPluginResult<SuccessResult>> success,
                         ITUNIChannelCallback<ThingPluginResult> error);

    void getTicket(ITUNIChannelCallback<ThingPluginResult<TicketBean>> success, ITUNIChannelCallback<ThingPluginResult> error);

    void openNativePage(NativePageBean nativePageBean, ITUNIChannelCallback<ThingPluginResult> success,
                        ITUNIChannelCallback<ThingPluginResult> error);

    void openMicroApp(MicroAppBean microAppBean, ITUNIChannelCallback<ThingPluginResult<SuccessResult>> success,
                      ITUNIChannelCallback<ThingPluginResult> error);

    void shiftCurrentSpace(AssetBean assetBean, ITUNIChannelCallback<ThingPluginResult> success,
                           ITUNIChannelCallback<ThingPluginResult> error);
}
