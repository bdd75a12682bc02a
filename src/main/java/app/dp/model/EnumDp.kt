/*
 * Reads an enum data point's allowed options from the schema's property JSON. It then builds one
 * display label per option, kept index-aligned with range, so that displayNames[i] labels
 * range[i].
 */
package app.dp.model

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.dp.parser.api.IEnumDp
import com.calverex.smart.dp.parser.bean.EnumSchemaExt
import com.calverex.smart.sdk.bean.ProductStandardConfig.FunctionSchemaBean
import java.util.Locale

class EnumDp internal constructor(
    dpId: String,
    current: String,
    name: String,
    showType: String,
    schema: SchemaBean,
    functionSchemaBean: FunctionSchemaBean?,
    private val displays: Map<String, String>
) : DpBase<String>(dpId, current, name, "enum", showType, schema, functionSchemaBean), IEnumDp {
    override val range: ArrayList<String> = ArrayList<String>()
    val displayNames = ArrayList<String>()

    init {
        // When parsing yields null, range stays empty, and so does displayNames.
        val schemaExt = JSON.parseObject(schema.property, EnumSchemaExt::class.java)
        if (schemaExt != null) {
            range.addAll(schemaExt.range)
        }
        range.forEach {
            // The lookup key is lowercased. For example, code Mode with option auto gives
            // quickop_dp_mode_auto. If displays has no entry for that key, the key string itself
            // becomes the label, not the raw option.
            var key = buildOptionKey(it, "quickop_dp_")
            displays[key]?.let {

                key = it
            }
            displayNames.add(key)
        }
    }

    private fun buildOptionKey(optionValue: String, prefix: String): String {
        return (prefix + schema.code + "_" + optionValue).lowercase(Locale.ROOT)
    }
}
