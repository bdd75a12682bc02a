/*
 * Converts MicroAppPageBean to and from a JSON object holding two lists of MicroAppBean,
 * delegating both lists to an adapter Moshi builds for MutableList<MicroAppBean>. fromJson
 * requires both keys and rejects null for either of them. There is no defaults path, so every read
 * ends in the plain constructor or an exception. toJson writes both lists in a fixed order.
 */
package com.calverex.industry.devkit.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MicroAppPageBeanJsonAdapter(moshi: Moshi) : JsonAdapter<MicroAppPageBean>() {
    private val options: JsonReader.Options = JsonReader.Options.of("quickEntryList", "widgetList")

    /**
     * A single adapter serves both properties because they share the same type.
     */
    private val mutableListOfMicroAppBeanAdapter: JsonAdapter<MutableList<MicroAppBean>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, MicroAppBean::class.java),
                    emptySet(), "quickEntryList")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("MicroAppPageBean").append(')')
    }

    override fun fromJson(reader: JsonReader): MicroAppPageBean {
        reader.beginObject()
        var quickEntryList: MutableList<MicroAppBean>? = null
        var widgetList: MutableList<MicroAppBean>? = null
        while (reader.hasNext()) {
            // Unknown keys are skipped. If a key repeats, the later list replaces the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> quickEntryList =
                        mutableListOfMicroAppBeanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quickEntryList",
                        "quickEntryList", reader)
                1 -> widgetList =
                        mutableListOfMicroAppBeanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("widgetList",
                        "widgetList", reader)
            }
        }
        reader.endObject()
         // A missing key throws here, only after the whole object has been consumed. An explicit
         // null was already rejected inside the loop.
         return MicroAppPageBean(
                quickEntryList ?: throw Util.missingProperty("quickEntryList", "quickEntryList",
                        reader),
                widgetList ?: throw Util.missingProperty("widgetList", "widgetList", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MicroAppPageBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("quickEntryList")
        // Both lists pass through the same list adapter that fromJson uses.
        mutableListOfMicroAppBeanAdapter.toJson(writer, value_.quickEntryList)
        writer.name("widgetList")
        mutableListOfMicroAppBeanAdapter.toJson(writer, value_.widgetList)
        writer.endObject()
    }
}
