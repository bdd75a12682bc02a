/*
 * Converts the SDK MemberBean into the family layer's MemberBean and delivers it to callback;
 * errors pass through unchanged.
 */
package com.calverex.smart.family;

import com.calverex.smart.family.callback.IFamilyMemberDataCallback;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.sdk.api.IThingDataCallback;

/**
 * Purpose:  家成员信息回调
 */
public class MemberInfoCallback implements IThingDataCallback<MemberBean> {
    public IFamilyMemberDataCallback callback;

    @Override
    public void onSuccess(MemberBean memberBean) {
        if (callback != null) {
            com.calverex.smart.family.bean.MemberBean bean = new com.calverex.smart.family.bean.MemberBean();
            // A null SDK bean still produces a success, carrying an empty family MemberBean with
            // no fields set.
            if (memberBean != null) {
                bean.setHomeId(memberBean.getHomeId());
                // Field names differ between the two beans: headPic maps to headUrl and nickName
                // to memberName.
                bean.setHeadUrl(memberBean.getHeadPic());
                bean.setMemberName(memberBean.getNickName());
                bean.setAdmin(memberBean.isAdmin());
                bean.setMemberId(memberBean.getMemberId());
                bean.setRole(memberBean.getRole());
            }

            callback.onSuccess(bean);
        }
    }

    @Override
    public void onError(String s, String s1) {
        if (callback != null) {
            callback.onError(s, s1);
        }
    }
}
