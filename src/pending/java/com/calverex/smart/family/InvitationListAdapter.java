/*
 * Turns a network list of pending invitations into family MemberBeans and passes that plain list
 * to the callback. Each member carries the invitation's code, id, validity time, deal status and
 * role. On failure, it reports the BusinessResponse's error code and message.
 */
package com.calverex.smart.family;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.bean.InvitationMemberBean;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;

import java.util.ArrayList;
import java.util.List;

public class InvitationListAdapter implements Business.ResultListener<ArrayList<InvitationMemberBean>> {
    public IFamilyDataCallback callback;

    @Override
    public void onFailure(BusinessResponse businessResponse, ArrayList<InvitationMemberBean> invitationMemberBeans, String s) {
        if (callback != null) {
            callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
        }
    }

    @Override
    public void onSuccess(BusinessResponse businessResponse, ArrayList<InvitationMemberBean> invitations, String s) {

        List<MemberBean> members = new ArrayList<>();

        // A null or empty response gives an empty member list rather than an error.
        if (invitations != null && !invitations.isEmpty()) {
            for (InvitationMemberBean invitation : invitations) {
                MemberBean member = new MemberBean();
                member.setAdmin(invitation.isAdmin());
                member.setMemberName(invitation.getName());
                // The invitation's deal status is stored as the member status, and its gid becomes
                // the member's home id further down.
                member.setMemberStatus(invitation.getDealStatus());
                member.setRole(invitation.getRole());
                member.setInvitationCode(invitation.getInvitationCode());
                member.setInvitationId(invitation.getInvitationId());
                member.setValidTime(invitation.getValidTime());
                member.setHomeId(invitation.getGid());
                member.setUid(invitation.getUid());
                // The custom role is copied through a fastjson write and parse into the family
                // CustomRole type, matching fields by JSON name.
                member.setCustomRole(JSON.parseObject(JSON.toJSONString(invitation.getCustomRole()), CustomRole.class));
                members.add(member);
            }
        }

        if (callback != null) {
            // Unlike the home callbacks, this passes the list itself rather than BizResponseData.a
            // of it; MemberListWrapper adds that step for a plain member list.
            callback.onSuccess(members);
        }
    }
}
