/*
 * Converts AllMicroAppPageBean to and from a JSON object holding a required boolean, supportGroup,
 * and a required list, quickEntryList. fromJson collects both keys, skipping unknown ones, and
 * throws if either is null or absent; neither has a default, so the constructor is called
 * directly. Each list element is read and written by whatever AllMicroAppBean adapter the given
 * Moshi instance supplies.
 */
package com.calverex.industry.microapp.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for AllMicroAppPageBean
 */
class AllMicroAppPageBeanJsonAdapter(moshi: Moshi) : JsonAdapter<AllMicroAppPageBean>() {

    private val options = JsonReader.Options.of(
        "supportGroup",
        "quickEntryList"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "supportGroup")
    /**
     * Builds the List<AllMicroAppBean> type at runtime so Moshi returns a collection adapter that
     * delegates every element to the AllMicroAppBean adapter.
     */
    private val listOfAllMicroAppBeanAdapter = moshi.adapter<List<AllMicroAppBean>>(
        Types.newParameterizedType(
            List::class.java,
            AllMicroAppBean::class.java
        ),
        emptySet(),
        "quickEntryList"
    )

    override fun fromJson(reader: JsonReader): AllMicroAppPageBean {
        var supportGroup: Boolean? = null
        var quickEntryList: List<AllMicroAppBean>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for either key fails immediately here, while a missing key
                // is caught by the checks after endObject.
                0 -> supportGroup = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("supportGroup", "supportGroup", reader)
                1 -> quickEntryList = listOfAllMicroAppBeanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("quickEntryList", "quickEntryList", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An absent key throws naming the field; an empty array is still accepted and yields an
        // empty list.
        if (supportGroup == null) {
            throw Util.missingProperty("supportGroup", "supportGroup", reader)
        }
        if (quickEntryList == null) {
            throw Util.missingProperty("quickEntryList", "quickEntryList", reader)
        }

        return AllMicroAppPageBean(
            supportGroup = supportGroup,
            quickEntryList = quickEntryList
        )
    }

    override fun toJson(writer: JsonWriter, value_: AllMicroAppPageBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("supportGroup")
        booleanAdapter.toJson(writer, value_.supportGroup)
        writer.name("quickEntryList")
        listOfAllMicroAppBeanAdapter.toJson(writer, value_.quickEntryList)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 41 is the exact result length: 21 characters of "GeneratedJsonAdapter(", 19 of
        // "AllMicroAppPageBean" and 1 for ")".
        return StringBuilder(41).run {
            append("GeneratedJsonAdapter(").append("AllMicroAppPageBean").append(')')
            toString()
        }
    }
}
