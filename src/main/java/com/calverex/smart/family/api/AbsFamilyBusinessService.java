/*
 * Abstract microservice contract for family business: it hands out a default-family logic object
 * for a given Context and offers register and unregister pairs for family-complete and
 * leave-family listeners.
 */
package com.calverex.smart.family.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.family.api.listener.OnFamilyCompleteListener;
import com.calverex.smart.family.api.listener.OnLeaveFamilyListener;

public abstract class AbsFamilyBusinessService extends MicroService {

    /**
     * 获取默认家庭的逻辑类
     *
     * @param context 上下文
     */
    public abstract IDefaultFamilyLogic getDefaultFamilyLogic(Context context);

    /**
     * Paired with unregisterFamilyCompleteListener, which takes the same listener instance to
     * remove it.
     */
    public abstract void registerFamilyCompleteListener(OnFamilyCompleteListener listener);

    public abstract void registerLeaveFamilyListener(OnLeaveFamilyListener listener);

    public abstract void unregisterFamilyCompleteListener(OnFamilyCompleteListener listener);

    public abstract void unregisterLeaveFamilyListener(OnLeaveFamilyListener listener);
}
