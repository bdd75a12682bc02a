/*
 * Declares the page's two pull-down refresh calls. Each call is answered through one of its two
 * channel callbacks, success or error, by the plugin that implements it.
 */
package com.calverex.smart.plugin.tuniscrollmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;

/** The page scroll methods the uni plugin answers. */
public interface ITUNIScrollManagerSpec {
    void startPullDownRefresh(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void stopPullDownRefresh(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
}
