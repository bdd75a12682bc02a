/*
 * Adapts an SDK invite-message result to the family layer: on success it copies the message
 * content and invitation code into an InvitationMessageBean for callback, and errors pass through
 * with both strings unchanged.
 */
package com.calverex.smart.family;

import com.calverex.sdk.home.bean.InviteMessageBean;
import com.calverex.smart.family.bean.InvitationMessageBean;
import com.calverex.smart.family.callback.IFamilyMemberDataCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

/**
 * Purpose:  邀请家成员消息回调
 */
public class InviteMessageCallback implements IThingDataCallback<InviteMessageBean> {
    public IFamilyMemberDataCallback callback;

    @Override
    public void onSuccess(InviteMessageBean inviteMessageBean) {
        // With no callback set, the result is dropped and no bean is built.
        if (callback != null) {
            InvitationMessageBean bean = new InvitationMessageBean(
                    inviteMessageBean.getInvitationMsgContent(),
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
