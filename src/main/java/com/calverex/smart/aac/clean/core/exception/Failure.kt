package com.calverex.smart.aac.clean.core.exception

import java.io.IOException

/**
 * Base Class for handling errors/failures/exceptions.
 * Every feature specific failure should extend [FeatureFailure] class.
 */
sealed class Failure(private val cause: Throwable) {
    /**
     * Only IOException can be wrapped here; other exceptions must be reported as ServerError.
     */
    data class NetworkConnection(private val t:IOException) : Failure(t)
    data class ServerError(private val s:Exception) : Failure(s)
    /** * Extend this class for feature specific failures.*/
    abstract class FeatureFailure(private val t:Throwable):Failure(t)

}
