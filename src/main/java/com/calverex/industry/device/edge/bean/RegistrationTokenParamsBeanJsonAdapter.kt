/*
 * Converts RegistrationTokenParamsBean to and from a JSON object keyed gid, pairing_type,
 * time_zone_id and g_type. Reading matches each key by its index in options and passes every value
 * to one String adapter. Values collect in local nullables, and the bean is built only after the
 * object closes. A null value or an absent key throws, and unknown keys are skipped.
 */
package com.calverex.industry.device.edge.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RegistrationTokenParamsBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RegistrationTokenParamsBean>() {
    /**
     * selectName returns an index into this list, so reordering it means renumbering the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("gid", "pairing_type",
            "time_zone_id", "g_type")

    /**
     * One adapter serves all four fields because each is a non-null String with no qualifiers.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "gid")

    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("RegistrationTokenParamsBean")
            append(')') }

    override fun fromJson(reader: JsonReader): RegistrationTokenParamsBean {
        var gid0: String? = null
        var pairing_type0: String? = null
        var time_zone_id0: String? = null
        var g_type0: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here at once, before the missing-property checks
                    // after endObject.
                    gid0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gid",
                            "gid", reader)
                }
                1 -> {
                    pairing_type0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "pairing_type", "pairing_type", reader)
                }
                2 -> {
                    time_zone_id0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "time_zone_id", "time_zone_id", reader)
                }
                3 -> {
                    g_type0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("g_type",
                            "g_type", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is skipped too, so the reader lands on the next name; an extra
                    // "foo": [1,2] is passed over whole.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated key keeps its last value, while a key never seen throws; {"gid":"a"} fails on
        // pairing_type.
        var result0 = RegistrationTokenParamsBean(
            gid = gid0 ?: throw Util.missingProperty("gid", "gid", reader),
            pairing_type = pairing_type0 ?: throw Util.missingProperty("pairing_type",
                "pairing_type", reader),
            time_zone_id = time_zone_id0 ?: throw Util.missingProperty("time_zone_id",
                "time_zone_id", reader),
            g_type = g_type0 ?: throw Util.missingProperty("g_type", "g_type", reader)
        )
        return result0
    }

    override fun toJson(writer: JsonWriter, value_: RegistrationTokenParamsBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in this fixed order whatever order they were read in.
        writer.beginObject()
        writer.name("gid")
        stringAdapter.toJson(writer, value_.gid)
        writer.name("pairing_type")
        stringAdapter.toJson(writer, value_.pairing_type)
        writer.name("time_zone_id")
        stringAdapter.toJson(writer, value_.time_zone_id)
        writer.name("g_type")
        stringAdapter.toJson(writer, value_.g_type)
        writer.endObject()
    }
}
