/*
 * Memberless member use-case interface, usable only as a type.
 */
package com.calverex.smart.family.usecase.interf;

public interface IMemberUseCase {
}
