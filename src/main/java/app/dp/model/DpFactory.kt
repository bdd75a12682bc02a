/*
 * Chooses a typed parser for one data point from the schema type and the runtime type of its
 * value, and takes the name and display text from that parser. createDp resolves a display name,
 * derives the show type from the schema extension's input type, then switches on schemaType to
 * build a BoolDp, NumberDp, EnumDp, LightDp or PlainTextDp. getName and displayStatus call
 * createDp on every access, so each access builds a new parser. When no parser fits, both fall
 * back to the schema's name or the raw value.
 */
package app.dp.model

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.smart.dp.parser.bean.SchemaExt
import com.calverex.smart.sdk.bean.ProductStandardConfig.FunctionSchemaBean
import java.util.Locale

class DpFactory(
    override val dpId: String,
    override val value: Any?,
    schemaBean: SchemaBean,
    functionSchemaBean: FunctionSchemaBean?,
    schemaExt: SchemaExt?,
    private val displays: Map<String, String>
) : IDpParser<Any?> {
    private val schemaBean: SchemaBean = schemaBean
    private val funcSchema: FunctionSchemaBean? = functionSchemaBean
    private val schemaExt: SchemaExt? = schemaExt
    override val schema: SchemaBean
        get() = schemaBean

    override val type: String
        get() = schemaBean.schemaType

    fun getInputType(): String {
        // This is the same fallback that createDp uses for the show type it passes to each parser.
        return schemaExt?.inputType ?: "plain"
    }

    override val functionSchema: FunctionSchemaBean?
        get() = funcSchema

    /** Name, display and command text of the parser the schema chooses; without one, the schema's name, the raw
     * value and a one-key object. */
    override fun getName(): String = createDp()?.getName() ?: schemaBean.name

    override val displayStatus: String
        get() = createDp()?.displayStatus ?: value.toString()

    /**
     * This never delegates to the chosen parser, so colour and number data points are also
     * formatted here as a plain one-key object holding the raw status.
     */
    override fun formatStatus(status: Any?): String = org.json.JSONObject().put(dpId, status).toString()

    /**
     * Returns null in four cases: the schema type is not string, value, enum or bool; the value's
     * runtime type does not match the schema type; the data point is colour data with no function
     * schema; or a constructor throws.
     */
    @Suppress("UNCHECKED_CAST")
    fun createDp(): DpBase<Any>? {
        return try {
            val quickKey = ("quickop_dp_" + schemaBean.code).lowercase(Locale.ROOT)
            var dpName = displays[dpId]


            // An empty string counts as missing, so an empty entry under the id falls through to
            // the quickop key. For example, code Switch_1 gives the key quickop_dp_switch_1.
            if (dpName == null || dpName.length <= 0) {
                dpName = displays[quickKey]
            }
            if (dpName == null || dpName.length == 0) {
                dpName = schemaBean.name
            }
            val showType = schemaExt?.inputType ?: "plain"
            val schemaType = schemaBean.schemaType
            when (schemaType) {
                "string" -> {
                    if (value !is String) return null
                    // When a function schema is present, its standard code takes precedence over
                    // the schema's own code.
                    val standardCode = funcSchema?.standardCode ?: schemaBean.code
                    // This is true only for colour_data and colour_data_v2. If funcSchema is null,
                    // let yields null and the method returns null instead of falling back to plain
                    // text.
                    if (!(standardCode != "colour_data" && standardCode != "colour_data_v2")) {
                        // colour data: the light parser, which needs the function schema
                        return funcSchema?.let {
                            LightDp(
                                dpId,
                                value,
                                dpName,
                                showType,
                                schemaBean,
                                it,
                                standardCode == "colour_data_v2"
                            ) as DpBase<Any>
                        }
                    }
                    // Any string value that is not colour data becomes a plain text parser.
                    return PlainTextDp(
                        dpId,
                        value,
                        dpName,
                        showType,
                        schemaBean,
                        funcSchema
                    ) as DpBase<Any>
                }

                "value" -> {
                    // Only an Int qualifies, so a Long or Double value under a value schema falls
                    // through to null.
                    if (value is Int) {
                        return NumberDp(dpId, value, dpName, showType, schemaBean, funcSchema, displays)
                    }
                }

                "enum" -> {
                    if (value is String) {
                        return EnumDp(dpId, value, dpName, showType, schemaBean, funcSchema, displays) as DpBase<Any>
                    }
                }

                "bool" -> {
                    if (value is Boolean) {
                        return BoolDp(dpId, value, dpName, showType, schemaBean, funcSchema, displays)
                    }
                }
            }

            null
        } catch (e: Exception) {
            // Exceptions from the parser constructors, several of which parse schema.property
            // JSON, are logged under the tag SimpleDp and turned into a null result.
            L.e("SimpleDp", e.message)
            e.printStackTrace()

            null
        }
    }


}
