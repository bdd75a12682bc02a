/*
 * Handles colour data points. A status is formatted either as a one-key object or, when the
 * function schema has a strategy value, by filling that template and remapping its keys to other
 * data point ids. HSV input is turned into a colour string in one of two encodings, chosen by
 * version2.
 */
package app.dp.model

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.bean.StringSchemaBean
import com.calverex.smart.dp.parser.api.ILightDp
import com.calverex.smart.sdk.bean.ProductStandardConfig.FunctionSchemaBean
import app.dp.util.HsvColorUtil
import org.json.JSONObject

class LightDp(
    dpId: String,
    current: String,
    name: String,
    showType: String,
    schema: SchemaBean,
    val funcSchema: FunctionSchemaBean,
    private val version2: Boolean
) : DpBase<String>(dpId, current, name, "string", showType, schema, funcSchema), ILightDp {
    /**
     * The value is 0 only when parsing the property yields null.
     */
    private val maxLength: Int =
        JSON.parseObject(schema.property, StringSchemaBean::class.java)?.maxlen ?: 0

    override fun formatStatus(status: String): String {
        val strategyValue = funcSchema.strategyValue
        if (strategyValue == null || strategyValue.length == 0) {
            // 如果没有 strategyValue
            val json = JSONObject()
            json.put(dpId, status)
            return json.toString()
        }


        val remapped = JSONObject()
        // Every $ is replaced literally by the status text, so the filled text must still be valid
        // JSON or JSONObject throws. For example, template {"a":"$"} with status ff00 gives
        // {"a":"ff00"}, and a mapping a→24 then yields {"24":"ff00"}.
        val filled: String = strategyValue.replace("$", status)
        val template = JSONObject(filled)
        for (entry in funcSchema.relationDpIdMaps.entries) {
            val key = entry.key
            val mappedDpId = entry.value
            val templateValue: Any? = template.opt(key)
            // Template keys without a mapping are dropped, and so are mapping entries whose key is
            // missing from the template, so the result can be {}.
            if (mappedDpId != null && templateValue != null) {
                remapped.putOpt(mappedDpId.toString(), templateValue)
            }
        }
        return remapped.toString()
    }

    fun isVersion2(): Boolean {
        return version2
    }

    override fun getStringColorHSV(hsvPoint: FloatArray, hsvValue: IntArray): String {
        // The version 2 encoding is built from the integer values alone, while the other encoding
        // also uses the colour point.
        return if (isVersion2()) HsvColorUtil.valueToHsvString(hsvValue) else HsvColorUtil.pointToHsvString(hsvPoint, hsvValue)
    }
}
