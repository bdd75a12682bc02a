/*
 * Picks one member out of an SDK member list by memberId and converts it into the family layer's
 * MemberBean for dataCallback. Both public fields are assigned by the caller before the SDK
 * responds, and memberId defaults to 0 if it is left unset. Errors from the SDK are forwarded with
 * both strings unchanged.
 */
package com.calverex.smart.family;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.callback.IFamilyMemberDataCallback;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback;

import java.util.List;

/**
 * Purpose:   家成员列表回调
 */
public class MemberListCallback implements IThingGetMemberListCallback {
    public IFamilyMemberDataCallback dataCallback;
    public long memberId;

    @Override
    public void onError(String s, String s1) {
        L.e("MemberUseCase", "query family member list error "+s + " "+s1);
        dataCallback.onError(s, s1);
    }

    /**
     * Only the first member whose id equals memberId is delivered; with no match or an empty list,
     * onError is called instead.
     */
    @Override
    public void onSuccess(List<MemberBean> list) {
        for (MemberBean memberBean : list) {
            if (memberId == memberBean.getMemberId()) {
                com.calverex.smart.family.bean.MemberBean bean = new com.calverex.smart.family.bean.MemberBean();
                // Account, uid, status and custom role are copied here, beyond what
                // MemberInfoCallback copies.
                bean.setMemberName(memberBean.getNickName());
                bean.setAccount(memberBean.getAccount());
                bean.setAdmin(memberBean.isAdmin());
                bean.setHomeId(memberBean.getHomeId());
                bean.setMemberId(memberBean.getMemberId());
                bean.setHeadUrl(memberBean.getHeadPic());
                bean.setUid(memberBean.getUid());
                bean.setMemberStatus(memberBean.getMemberStatus());
                bean.setRole(memberBean.getRole());
                // The custom role is serialized to JSON and parsed back as CustomRole, so any
                // object whose field names match maps onto it.
                CustomRole customRole = JSON.parseObject(JSON.toJSONString(memberBean.getCustomRole()), CustomRole.class);
                bean.setCustomRole(customRole);
                dataCallback.onSuccess(bean);
                // Returning stops the scan, so only one result reaches dataCallback and the
                // not-found error below is skipped.
                return;
            }
        }
        // Example: memberId 42 against members 7 and 9 ends here with the message "member 42 not
        // in family member list".
        dataCallback.onError("MEMBER_NOT_FOUND", "member " + memberId + " not in family member list");
    }
}
