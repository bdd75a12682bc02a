/*
 * Builds data-point parsers with DpFactory from a schema, a raw value and optional extras, then
 * checks how each parser shows its value and wraps a value into a command. A value schema gives a
 * numeric parser, an enum schema gives a range with display names, a bool schema gives a boolean
 * parser, and a colour schema with function relations gives the light parser. The map passed last
 * supplies the display texts.
 */
package app.dp.model

import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.dp.parser.api.IEnumDp
import com.calverex.smart.dp.parser.api.ILightDp
import com.calverex.smart.dp.parser.api.INumDp
import com.calverex.smart.dp.parser.bean.SchemaExt
import com.calverex.smart.sdk.bean.ProductStandardConfig.FunctionSchemaBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DpFactoryTest {
    private fun schema(code: String, type: String, property: String) = SchemaBean().apply {
        this.code = code; name = code; schemaType = type; this.property = property
    }

    private fun ext(type: String) = SchemaExt().apply { inputType = type }

    @Test
    fun parsersFormatValuesAndCommandsFromTheSchema() {
        val temp = schema("Temp_Set", "value", """{"min":0,"max":1000,"scale":1,"unit":"C"}""")
        // With scale 1 the value 235 shows as 235 / 10 = 23.5. The unit comes from the map key
        // built from the code, not from the schema's "C". formatStatus keeps the raw 25 unscaled
        // under the id.
        val num = DpFactory("2", 235, temp, null, null, mapOf("dp_temp_set_unit" to "°C")).createDp() as INumDp
        assertEquals("23.5°C", num.displayStatus)
        assertEquals("""{"2":25}""", num.formatStatus(25))
        // With the percent input type, 250 of a 0–1000 range shows as 25%.
        val percent = DpFactory("2", 250, temp, null, ext("percent"), emptyMap()).createDp()!!
        assertEquals("25%", percent.displayStatus)
        val mode = schema("mode", "enum", """{"range":["cold","hot"]}""")
        val enumDp = DpFactory("4", "hot", mode, null, null, mapOf("quickop_dp_mode_hot" to "Heat", "4" to "Mode")).createDp()
        assertEquals(listOf("cold", "hot"), (enumDp as IEnumDp).range)
        // A range entry with no text in the map keeps its key as its name, as
        // "quickop_dp_mode_cold" does here.
        assertEquals(listOf("quickop_dp_mode_cold", "Heat"), (enumDp as EnumDp).displayNames)
        assertEquals("Mode", enumDp.getName())
        assertEquals("""{"1":true}""", DpFactory("1", true, schema("switch", "bool", "{}"), null, null, emptyMap()).createDp()!!.formatStatus(true))
        // A String value on a bool schema gives no parser at all.
        assertNull(DpFactory("1", "on", schema("switch", "bool", "{}"), null, null, emptyMap()).createDp())
    }

    @Test
    fun aColourDpGetsTheLightParserWhichMapsItsCommand() {
        val colour = schema("colour_data_v2", "string", """{"maxlen":255}""")
        // The relation maps the strategy's "hsv" field to dp 24, so the light parser's command
        // stays keyed by "24".
        val func = FunctionSchemaBean().apply { standardCode = "colour_data_v2"; strategyValue = """{"hsv":"$"}"""; relationDpIdMaps = mapOf("hsv" to "24") }
        val light = DpFactory("24", "000003e803e8", colour, func, null, emptyMap()).createDp() as ILightDp
        assertEquals("""{"24":"00f003e803e8"}""", light.formatStatus("00f003e803e8"))
    }
}
