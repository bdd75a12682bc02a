/*
 * Forwards an SDK invite-message result as an InvitationMessageBean built from its content and
 * code, and forwards errors unchanged, the same way InviteMessageCallback does.
 */
package com.calverex.smart.family;

import com.calverex.sdk.home.bean.InviteMessageBean;
import com.calverex.smart.family.bean.InvitationMessageBean;
import com.calverex.smart.family.callback.IFamilyMemberDataCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

/**
 * Purpose:  邀请家成员信息回调转发
 */
public class InviteMessageForwardCallback implements IThingDataCallback<InviteMessageBean> {
    /**
     * Must be assigned before a result arrives, since a null value makes both methods do nothing.
     */
    public IFamilyMemberDataCallback callback;

    @Override
    public void onSuccess(InviteMessageBean inviteMessageBean) {
        if (callback != null) {
            InvitationMessageBean bean = new InvitationMessageBean(inviteMessageBean.getInvitationMsgContent(),
                    inviteMessageBean.getInvitationCode());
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
