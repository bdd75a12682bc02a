/*
 * Invitation use case that only holds two public collaborators, both created when an instance is
 * constructed.
 */
package com.calverex.smart.family;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.family.usecase.interf.IInviteMemberUseCase;
import com.calverex.smart.interior.api.IThingHomePlugin;

public class InviteMemberUseCaseImpl implements IInviteMemberUseCase {
    /**
     * Resolved through PluginManager once at construction, not on each use.
     */
    public IThingHomePlugin homePlugin = PluginManager.service(IThingHomePlugin.class);
    public FamilyMemberPresenter inviteLogic = new FamilyMemberPresenter();
}
