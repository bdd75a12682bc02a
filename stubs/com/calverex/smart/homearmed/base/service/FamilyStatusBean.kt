/* Stand-in for the home-security base kit's family events: none, renamed, removed, switched to another family. */
package com.calverex.smart.homearmed.base.service

sealed class FamilyStatusBean {
    object FamilyNoneBean : FamilyStatusBean()

    class FamilyNameChangedBean(val familyName: String?) : FamilyStatusBean()

    class FamilyRemovedBean(val familyId: Long) : FamilyStatusBean()

    class FamilyShiftBean(val familyId: Long, val familyName: String?) : FamilyStatusBean()
}
