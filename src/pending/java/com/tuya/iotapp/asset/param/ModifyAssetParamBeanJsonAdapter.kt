/*
 * Converts ModifyAssetParamBean to and from a JSON object with the keys name and meta_id through
 * one shared String adapter. The reader maps keys through an Options table, skips unknown keys,
 * and throws on both explicit nulls and missing keys, because the bean has no defaults. The writer
 * always emits both keys and refuses a null bean.
 */
package com.tuya.iotapp.asset.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [ModifyAssetParamBean].
 */
class ModifyAssetParamBeanJsonAdapter(moshi: Moshi) :
        JsonAdapter<ModifyAssetParamBean>() {

    /**
     * selectName returns 0 for name and 1 for meta_id, following the order given here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "meta_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    override fun toString() =
            StringBuilder(42).append("GeneratedJsonAdapter(").append("ModifyAssetParamBean").append(')').toString()

    /**
     * If a key appears twice, the later value wins.
     */
    override fun fromJson(reader: JsonReader): ModifyAssetParamBean {
        reader.beginObject()
        var name: String? = null
        var meta_id: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null such as {"name": null} throws instead of being stored.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> meta_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meta_id", "meta_id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both halves of an unknown pair keeps the loop aligned with the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws, so {"name": "x"} fails on meta_id.
        return ModifyAssetParamBean(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                meta_id = meta_id ?: throw Util.missingProperty("meta_id", "meta_id", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ModifyAssetParamBean?) {
        // A null bean throws here; nullSafe is needed to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, name first and then meta_id.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("meta_id")
        stringAdapter.toJson(writer, value_.meta_id)
        writer.endObject()
    }
}
