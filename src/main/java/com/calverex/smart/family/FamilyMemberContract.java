/*
 * Empty Java interface; it declares no constants or methods.
 */
package com.calverex.smart.family;

public interface FamilyMemberContract {
}
