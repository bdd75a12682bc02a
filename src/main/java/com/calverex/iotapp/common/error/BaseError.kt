/*
 * Holds an error code and description behind the Error interface, with value equality over both
 * fields, so two instances holding the same pair are equal and hash alike.
 */
package com.calverex.iotapp.common.error

class BaseError(
    private val errorCode: Int,
    private val errorDesc: String,
) : Error {

    override fun code(): Int {
        return errorCode
    }

    override fun desc(): String {
        return errorDesc
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another BaseError can match, so a CommonError with the same code and description is
        // never equal.
        if (other !is BaseError) return false

        if (errorCode != other.errorCode) return false
        if (errorDesc != other.errorDesc) return false

        return true
    }

    override fun hashCode(): Int {
        var result = errorCode
        result = 31 * result + errorDesc.hashCode()
        return result
    }

    override fun toString(): String {
        return "BaseError(code=$errorCode, desc=$errorDesc)"
    }


}
