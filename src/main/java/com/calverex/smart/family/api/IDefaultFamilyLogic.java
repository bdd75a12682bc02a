/*
 * Answers whether the home with this id and name is the default.
 */
package com.calverex.smart.family.api;

public interface IDefaultFamilyLogic {
    boolean isDefaultFamily(long homeId, String homeName);
}
