/*
 * Represents an integer data point whose range, scale and unit come from the schema's property
 * JSON. Its value is shown as a percentage, a scaled decimal, or an integer followed by a unit.
 * Status commands are sent as a one-key integer object.
 */
package app.dp.model

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.bean.ValueSchemaBean
import com.calverex.smart.dp.parser.api.INumDp
import com.calverex.smart.sdk.bean.ProductStandardConfig.FunctionSchemaBean
import app.dp.util.PercentUtil
import java.util.Locale
import kotlin.math.pow

class NumberDp(
    dpId: String,
    current: Int,
    name: String,
    showType: String,
    schema: SchemaBean,
    functionSchemaBean: FunctionSchemaBean?,
    displays: Map<String, String>
) : DpBase<Any>(dpId, current, name, "value", showType, schema, functionSchemaBean), INumDp {
    /**
     * This is parsed during construction, so a parse exception escapes the constructor.
     * DpFactory.createDp logs such an exception and returns null.
     */
    val valueSchema: ValueSchemaBean = JSON.parseObject(schema.property, ValueSchemaBean::class.java)

    // Unit label from the display texts, falling back to the schema's own unit
    private val unitText: String = displays[buildUnitKey(schema.code, "quickop_dp_")]
        ?: (displays[buildUnitKey(
            schema.code,
            "dp_"
        )]
            ?: (valueSchema.unit ?: ""))

    val max: Int
        get() = valueSchema.max

    val min: Int
        get() = valueSchema.min

    override fun getUnit(): String {
        return unitText
    }

    override fun getScale(): Int {
        return valueSchema.scale
    }

    override val displayStatus: String
        get() = formatDisplayValue()

    /**
     * Any Number is accepted and truncated with toInt, so 2.7 is sent as 2.
     */
    override fun formatStatus(status: Any): String {
        return toJsonInt((status as Number).toInt())
    }

    fun formatDisplayValue(): String {
        val intValue = (value as Number).toInt()
        // The percent modes ignore both scale and unit, and PercentUtil maps min..max to the
        // percentage.
        if (getShowType() == "percent") {
            return "${PercentUtil.toPercent(intValue, min, max)}%"
        } else if (getShowType() == "percent1") {
            return "${PercentUtil.toPercent1(intValue, min, max)}%"
        } else if (getScale() > 0) {
            val result = intValue.toDouble() / 10.0.pow(getScale().toDouble())
            val formatString = String.format("%." + getScale() + "f", result)
            return "$formatString$unitText"
        } else {
            // When the scale is 0 or negative, the raw integer is shown with the unit appended
            // directly, with no space between them.
            return "$intValue$unitText"
        }
    }


    fun toJsonInt(status: Int): String {
        val json = org.json.JSONObject()
        json.put(dpId, status)
        return json.toString()
    }

    private fun buildUnitKey(schemaCode: String, prefix: String): String {
        return (prefix + schemaCode + "_unit").lowercase(Locale.ROOT)
    }
}
