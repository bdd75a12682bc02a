/*
 * Converts the home plugin's member list into family MemberBeans, skipping members whose status is
 * 3, and passes BizResponseData.a of the result to the callback. For each kept member, the
 * nickname becomes the member name and the head picture becomes the head URL.
 */
package com.calverex.smart.family;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.family.base.BizResponseData;
import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback;

import java.util.ArrayList;
import java.util.List;

public class MemberListAdapter implements IThingGetMemberListCallback {
    public IFamilyDataCallback callback;


    @Override
    public void onError(String s, String s1) {
        if (callback != null) {
            callback.onError(s, s1);
        }
    }

    @Override
    public void onSuccess(List<com.calverex.smart.home.sdk.bean.MemberBean> list) {
        List<com.calverex.smart.family.bean.MemberBean> tempList = new ArrayList<>();
        // Example: members with statuses [1, 3, 2] give two family members, with statuses 1 and 2,
        // in their original order.
        for (com.calverex.smart.home.sdk.bean.MemberBean memberBean : list) {
            // status 3: the member refused the invitation
            if (memberBean.getMemberStatus() == 3) {
                new StringBuilder().append("update Member data member account=").append(memberBean.getAccount())
                        .append(" is refuseStatus so filter");
                continue;
            }
            com.calverex.smart.family.bean.MemberBean familyMemberBean = new com.calverex.smart.family.bean.MemberBean();
            familyMemberBean.setMemberName(memberBean.getNickName());
            familyMemberBean.setAccount(memberBean.getAccount());
            familyMemberBean.setAdmin(memberBean.isAdmin());
            familyMemberBean.setHomeId(memberBean.getHomeId());
            familyMemberBean.setMemberId(memberBean.getMemberId());
            familyMemberBean.setHeadUrl(memberBean.getHeadPic());
            familyMemberBean.setUid(memberBean.getUid());
            familyMemberBean.setMemberStatus(memberBean.getMemberStatus());
            familyMemberBean.setRole(memberBean.getRole());
            // The custom role is copied by a fastjson write and parse into the family CustomRole
            // type, so fields are matched by JSON name.
            familyMemberBean.setCustomRole(JSON.parseObject(JSON.toJSONString(memberBean.getCustomRole()), CustomRole.class));
            tempList.add(familyMemberBean);
        }

        if (callback != null) {
            // The result is delivered after filtering, so a list of only refused members gives an
            // empty list, not an error.
            callback.onSuccess(BizResponseData.a(tempList));
        }

    }
}
