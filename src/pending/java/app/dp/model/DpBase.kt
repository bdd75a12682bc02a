package app.dp.model

import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.smart.sdk.bean.ProductStandardConfig.FunctionSchemaBean

/**
 * Shared base for the typed parsers. The value is fixed at construction, a() returns showType and
 * b() returns funcSchema.
 */
abstract class DpBase<T> internal constructor(
    override val dpId: String,
    current: T,
    private val name: String,
    override val type: String,
    private val showType: String,
    override val schema: SchemaBean,
    private val funcSchema: FunctionSchemaBean?
) : IDpParser<T> {
    override val value: T = current

    override fun a(): String {
        return showType
    }

    override fun b(): FunctionSchemaBean? {
        return funcSchema
    }
}
