/*
 * Wraps a boolean data point value and formats a status as a one-key JSON object keyed by the data
 * point id, for example {"1":true}.
 */
package app.dp.model

import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.dp.parser.api.IBoolDp
import com.calverex.smart.sdk.bean.ProductStandardConfig.FunctionSchemaBean

class BoolDp(
    dpId: String,
    current: Boolean,
    name: String,
    showType: String,
    schema: SchemaBean,
    functionSchemaBean: FunctionSchemaBean?,
    val displays: Map<String, String>
) : DpBase<Any>(dpId, current, name, "bool", showType, schema, functionSchemaBean), IBoolDp {
    override fun formatStatus(status: Any): String {
        // The cast throws ClassCastException for any status that is not a Boolean, because the
        // base type parameter is Any.
        return toJsonBool(status as Boolean)
    }

    private fun toJsonBool(status: Boolean): String {
        val json = org.json.JSONObject()
        json.put(dpId, status)
        return json.toString()
    }
}
