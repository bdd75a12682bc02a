/*
 * Converts MicroAppPageBean to and from a JSON object with the keys "quickEntryList" and
 * "widgetList" for Moshi. Each list is decoded element by element with the MicroAppBean adapter
 * that Moshi resolves. Neither property has a default, so no mask or reflection is needed: missing
 * or null lists throw.
 */
package com.ty.industry.microapp.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MicroAppPageBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MicroAppPageBean>() {
    /**
     * Index 0 and 1 from selectName match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("quickEntryList", "widgetList")

    /**
     * One List<MicroAppBean> adapter is shared by both keys; Moshi supplies a MicroAppBean adapter
     * for each element.
     */
    private val mutableListOfMicroAppBeanAdapter: JsonAdapter<MutableList<MicroAppBean>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, MicroAppBean::class.java),
            emptySet(), "quickEntryList")

    /**
     * 38 is the exact length of "GeneratedJsonAdapter(MicroAppPageBean)": 21 + 16 + 1.
     */
    override fun toString(): String = StringBuilder(38)
            .append("GeneratedJsonAdapter(").append("MicroAppPageBean").append(')')
            .toString()

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): MicroAppPageBean {
        var quickEntryList: MutableList<MicroAppBean>? = null
        var widgetList: MutableList<MicroAppBean>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws unexpectedNull here. A repeated key overwrites the
                // earlier list.
                0 -> quickEntryList =
                        mutableListOfMicroAppBeanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quickEntryList",
                        "quickEntryList", reader)
                1 -> widgetList =
                        mutableListOfMicroAppBeanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("widgetList",
                        "widgetList", reader)
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, which throws missingProperty. An empty
        // array is accepted and gives an empty list.
        return MicroAppPageBean(
            quickEntryList ?: throw Util.missingProperty("quickEntryList", "quickEntryList", reader),
        widgetList ?: throw Util.missingProperty("widgetList", "widgetList", reader)
        )
    }

    /**
     * Always writes both keys in the same order, each as a JSON array built from the bean adapter.
     */
    override fun toJson(writer: JsonWriter, value_: MicroAppPageBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("quickEntryList")
        mutableListOfMicroAppBeanAdapter.toJson(writer, value_.quickEntryList)
        writer.name("widgetList")
        mutableListOfMicroAppBeanAdapter.toJson(writer, value_.widgetList)
        writer.endObject()
    }
}
