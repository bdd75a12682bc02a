package app.dp.model

import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.smart.sdk.bean.ProductStandardConfig.FunctionSchemaBean
import org.json.JSONObject

/**
 * Shared base for the typed parsers. The value is fixed at construction, getShowType() returns showType and
 * functionSchema returns funcSchema. The status is formatted as a one-key object, e.g. {"1":"x"}.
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

    fun getShowType(): String {
        return showType
    }

    override val functionSchema: FunctionSchemaBean?
        get() = funcSchema

    override fun getName(): String = name

    override val displayStatus: String
        get() = value.toString()

    override fun formatStatus(status: T): String = JSONObject().put(dpId, status).toString()
}
