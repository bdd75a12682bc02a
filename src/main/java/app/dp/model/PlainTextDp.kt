package app.dp.model

import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.sdk.bean.ProductStandardConfig.FunctionSchemaBean

/** A string DP shown as its text. */
class PlainTextDp(
    dpId: String,
    current: String,
    name: String,
    showType: String,
    schema: SchemaBean,
    functionSchemaBean: FunctionSchemaBean?
) : DpBase<String>(dpId, current, name, "string", showType, schema, functionSchemaBean)
