/*
 * Abstract micro-service contract for routing to a micro app: callers pass a tag, an optional
 * activity and a map of infos, and results arrive through a callback typed to MicroAppSdf.
 */
package com.calverex.industry.microapp.api;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.industry.microapp.api.bean.MicroAppSdf;
import com.calverex.smart.api.service.MicroService;

import java.util.Map;

/**
 * 路由service
 */
public abstract class AbsMicroAppRouterService extends MicroService {

    public abstract void routeMicroApp(@NonNull Object tag,

                                 @Nullable Activity activity,
                                 @NonNull Map<String, Object> infos,
                                 @NonNull IMicroAppDataCallback<MicroAppSdf> callback);
}
