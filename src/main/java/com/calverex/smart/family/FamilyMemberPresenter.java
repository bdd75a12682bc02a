/*
 * Presenter that builds its own FamilyMemberBusinessModel when constructed and exposes it as a
 * final field.
 */
package com.calverex.smart.family;

/**
 * 一句话描述：家庭成员的presenter
 */
public class FamilyMemberPresenter implements FamilyMemberContract {

    public final FamilyMemberBusinessModel model;

    public FamilyMemberPresenter() {
        model = new FamilyMemberBusinessModel();
    }

}
