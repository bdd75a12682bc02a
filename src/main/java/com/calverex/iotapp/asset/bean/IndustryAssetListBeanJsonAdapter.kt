/*
 * Converts IndustryAssetListBean to and from a JSON object with projectName and assets keys via
 * Moshi. The list is decoded by a MutableList<IndustryAsset> adapter taken from the same Moshi
 * instance. fromJson clears one mask bit per key it reads. If both keys are present, the public
 * constructor runs. Otherwise the default-argument constructor fills in whatever is missing; it is
 * looked up once by reflection and kept in constructorRef.
 */
package com.calverex.iotapp.asset.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class IndustryAssetListBeanJsonAdapter(moshi: Moshi) :
    JsonAdapter<IndustryAssetListBean>() {
    private val options: JsonReader.Options = JsonReader.Options.of("projectName", "assets")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(), "projectName"
    )

    /**
     * The parameterized type makes Moshi resolve an element adapter for IndustryAsset and apply it
     * to each list entry.
     */
    private val listOfIndustryAssetAdapter: JsonAdapter<MutableList<IndustryAsset>> =
        moshi.adapter<MutableList<IndustryAsset>>(
            Types.newParameterizedType(
                MutableList::class.java,
                IndustryAsset::class.java
            ),
            emptySet(), "assets"
        )

    @Volatile
    private var constructorRef: Constructor<IndustryAssetListBean>? = null

    override fun toString(): String {
        return buildString(43) {
            append("GeneratedJsonAdapter(").append("IndustryAssetListBean").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): IndustryAssetListBean {
        var projectName: String? = null
        var assets: MutableList<IndustryAsset>? = null
        // Bit 0 tracks projectName and bit 1 tracks assets; each starts set and is cleared when
        // its key is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    projectName = stringAdapter.fromJson(reader)
                    if (projectName == null) {
                        // An explicit JSON null for either key throws instead of using the
                        // default.
                        throw Util.unexpectedNull("projectName", "projectName", reader)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    assets = listOfIndustryAssetAdapter.fromJson(reader)
                    if (assets == null) {
                        throw Util.unexpectedNull("assets", "assets", reader)
                    }
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both low bits are clear, so both keys were read; e.g. a body with only
        // "projectName" leaves mask 0xfffffffe, and the reflective path below supplies the default
        // list.
        if (mask == 0xfffffffc.toInt()) {
            // All parameters with defaults are assigned.
            return IndustryAssetListBean(
                projectName!!,
                assets!!
            )
        }

        // There are non-null parameters with defaults that are absent from the JSON.
        // Reflectively invoke this class synthetic constructor with default values.
        val localConstructor: Constructor<IndustryAssetListBean> = this.constructorRef
            ?: IndustryAssetListBean::class.java.getDeclaredConstructor(
                java.lang.String::class.java, MutableList::class.java,
                java.lang.Integer::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Arguments follow the constructor's order: the two values, the mask, then null for the
        // marker parameter; an absent key's value is still null here and is ignored because its
        // bit is set.
        return localConstructor.newInstance(projectName, assets, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: IndustryAssetListBean?) {
        // Both keys are always written, the list included even when empty.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("projectName")
        stringAdapter.toJson(writer, value_.projectName)
        writer.name("assets")
        listOfIndustryAssetAdapter.toJson(writer, value_.assets)
        writer.endObject()
    }
}
