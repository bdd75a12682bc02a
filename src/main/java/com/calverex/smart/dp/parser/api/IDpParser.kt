package com.calverex.smart.dp.parser.api

import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.sdk.bean.ProductStandardConfig

/**
 * Get DP parsed value
 */
interface IDpParser<T> {
    /**
     * DP ID
     */
    val dpId: String

    /**
     * Display name of the DP, separate from dpId, which is the key used in JSON status.
     */
    fun getName(): String

    /**
     * Displays the results of the UI control.
     */
    val displayStatus: String

    /**
     * Formats the input status information.
     */
    fun formatStatus(status: T): String

    /**
     * Returns the current value of DP.
     */
    val value: T

    /**
     * Get DP schema
     */
    val schema: SchemaBean

    /**
     * Get a standard model description pointed to by DP
     */
    val functionSchema: ProductStandardConfig.FunctionSchemaBean?

    /**
     * Get DP type
     */
    val type: String
}
