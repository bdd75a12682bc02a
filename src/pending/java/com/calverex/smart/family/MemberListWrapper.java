/*
 * Adapts a callback that yields a plain List of family MemberBean to one that expects
 * BizResponseData.a of that list; errors pass through unchanged, and both outcomes are dropped
 * when no callback is set.
 */
package com.calverex.smart.family;

import com.calverex.smart.family.base.BizResponseData;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;

import java.util.List;

public class MemberListWrapper implements IFamilyDataCallback<List<MemberBean>> {
    public IFamilyDataCallback callback;

    /**
     * @param memberBeans 成员列表
     */
    @Override
    public void onSuccess(List<MemberBean> memberBeans) {
        if (callback != null) {
            callback.onSuccess(BizResponseData.a(memberBeans));
        }
    }

    /**
     * @param code 错误码
     * @param msg  错误信息
     */
    @Override
    public void onError(String code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }
}
