/*
 * Model for the family member screen: it creates a FamilyMemberBusiness when constructed and
 * releases it in onDestroy.
 */
package com.calverex.smart.family;

import com.calverex.smart.android.mvp.model.IModel;

/**
 * 一句话简单描述：家庭成员的BusinessModel
 */
public class FamilyMemberBusinessModel implements FamilyMemberContract, IModel {

    public FamilyMemberBusiness business;

    public FamilyMemberBusinessModel() {
        business = new FamilyMemberBusiness();
    }

    @Override
    public void onDestroy() {
        // The field is public and can be reassigned, so it is null-checked before release.
        if (null != business) business.onDestroy();
    }
}
