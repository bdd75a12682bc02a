package com.calverex.industry.devkit.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MicroAppPageBeanJsonAdapter(moshi: Moshi) : JsonAdapter<MicroAppPageBean>() {
    private val options: JsonReader.Options = JsonReader.Options.a("quickEntryList", "widgetList")

    /**
     * This single adapter serves both list properties.
     */
    private val mutableListOfMicroAppBeanAdapter: JsonAdapter<MutableList<MicroAppBean>> =
            moshi.f(Types.j(MutableList::class.java, MicroAppBean::class.java),
                    emptySet(), "quickEntryList")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("MicroAppPageBean").append(')')
    }

    override fun fromJson(reader: JsonReader): MicroAppPageBean {
        reader.c()
        var quickEntryList: MutableList<MicroAppBean>? = null
        var widgetList: MutableList<MicroAppBean>? = null
        while (reader.n()) {
            when (reader.j0(options)) {
                -1 -> {
                    reader.r0()
                    reader.s0()
                }
                // An explicit null for either list throws at once.
                0 -> quickEntryList =
                        mutableListOfMicroAppBeanAdapter.fromJson(reader) ?: throw Util.y("quickEntryList",
                        "quickEntryList", reader)
                1 -> widgetList =
                        mutableListOfMicroAppBeanAdapter.fromJson(reader) ?: throw Util.y("widgetList",
                        "widgetList", reader)
            }
        }
        reader.f()
         // There is no defaults path here, so a missing key for either list always throws.
         return MicroAppPageBean(
                quickEntryList ?: throw Util.p("quickEntryList", "quickEntryList",
                        reader),
                widgetList ?: throw Util.p("widgetList", "widgetList", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MicroAppPageBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.r("quickEntryList")
        mutableListOfMicroAppBeanAdapter.toJson(writer, value_.quickEntryList)
        writer.r("widgetList")
        mutableListOfMicroAppBeanAdapter.toJson(writer, value_.widgetList)
        writer.h()
    }
}
