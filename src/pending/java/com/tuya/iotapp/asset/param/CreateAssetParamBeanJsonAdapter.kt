/*
 * Converts CreateAssetParamBean to and from a JSON object with the keys name, meta_id and
 * parent_asset_id, using one shared String adapter for all three. Reading matches keys against a
 * prebuilt Options table, skips unknown keys, rejects explicit nulls and fills in any missing key
 * with an empty string. Writing always emits all three keys in a fixed order and refuses a null
 * bean.
 */
package com.tuya.iotapp.asset.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [CreateAssetParamBean].
 */
class CreateAssetParamBeanJsonAdapter(moshi: Moshi) :
        JsonAdapter<CreateAssetParamBean>() {

    /**
     * The order of the names here sets the indexes 0, 1 and 2 that selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "meta_id", "parent_asset_id")

    /**
     * One String adapter serves all three fields because each of them is a non-null String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    override fun toString() =
            StringBuilder(42).append("GeneratedJsonAdapter(").append("CreateAssetParamBean").append(')').toString()

    /**
     * If a key appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): CreateAssetParamBean {
        reader.beginObject()
        var name: String? = null
        var meta_id: String? = null
        var parent_asset_id: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null such as {"name": null} throws an error instead of falling back to
                // the empty default.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> meta_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meta_id", "meta_id", reader)
                2 -> parent_asset_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parent_asset_id", "parent_asset_id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value, for example in {"x": 1}, keeps the
                    // reader positioned at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys become "", so reading {} produces a bean with all three fields empty.
        return CreateAssetParamBean(
                name = name ?: "",
                meta_id = meta_id ?: "",
                parent_asset_id = parent_asset_id ?: "")
    }

    override fun toJson(writer: JsonWriter, value_: CreateAssetParamBean?) {
        if (value_ == null) {
            // A null bean cannot be written directly; wrapping the adapter with nullSafe handles
            // the null case before this method is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are written in declaration order whatever their values, so empty strings are
        // still emitted.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("meta_id")
        stringAdapter.toJson(writer, value_.meta_id)
        writer.name("parent_asset_id")
        stringAdapter.toJson(writer, value_.parent_asset_id)
        writer.endObject()
    }
}
