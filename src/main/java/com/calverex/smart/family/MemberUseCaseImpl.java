/*
 * Member use case holding the home plugin service and an invitation use case built for each
 * instance.
 */
package com.calverex.smart.family;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.family.usecase.interf.IInviteMemberUseCase;
import com.calverex.smart.family.usecase.interf.IMemberUseCase;
import com.calverex.smart.interior.api.IThingHomePlugin;

/**
 * Purpose:  家成员领域层实现类
 */
public class MemberUseCaseImpl implements IMemberUseCase {
    public IThingHomePlugin homePlugin = PluginManager.service(IThingHomePlugin.class);
    /**
     * Each MemberUseCaseImpl builds its own InviteMemberUseCaseImpl, which resolves its own plugin
     * and presenter.
     */
    public IInviteMemberUseCase inviteUseCase = new InviteMemberUseCaseImpl();
}
