/*
 * Reads and writes IndustryProject as a JSON object with projectId and projectName. fromJson
 * tracks which of the two keys it met in a bit mask. It builds through the plain constructor when
 * both keys arrived, and otherwise through a cached mask-taking constructor that supplies the
 * declared defaults. toJson always writes both keys.
 */
package com.calverex.iotapp.space.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * Generated Json Adapter
 */
class IndustryProjectJsonAdapter(moshi: Moshi) : JsonAdapter<IndustryProject>() {
    private val options: JsonReader.Options = JsonReader.Options.of("projectId", "projectName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "projectId")

    @Volatile
    private var constructorRef: Constructor<IndustryProject>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"IndustryProject"})"

    override fun fromJson(reader: JsonReader): IndustryProject {
        var projectId: String? = null
        var projectName: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unmatched keys (-1) are skipped with their values; a JSON null for a known key
            // throws instead of defaulting.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    projectId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "projectId",
                            "projectId",
                            reader
                        )
                    mask = mask and 1.inv()
                }
                1 -> {
                    projectName =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "projectName",
                            "projectName",
                            reader
                        )
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4, meaning both keys were read.
        if (mask == -4) {
            return IndustryProject(
                projectId = projectId!!,
                projectName = projectName!!
            )
        } else {
            // For example, reading only projectId leaves mask -3 with bit 1 set, so projectName
            // takes its declared default. The constructor is looked up once and kept in
            // constructorRef.
            val localConstructor: Constructor<IndustryProject> =
                this.constructorRef ?: IndustryProject::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            return localConstructor.newInstance(
                projectId,
                projectName,
                mask,
                null
            )
        }
    }

    /**
     * Writes keys in declared order and emits both fields even when they hold their defaults.
     */
    override fun toJson(writer: JsonWriter, value_: IndustryProject?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("projectId")
        stringAdapter.toJson(writer, value_.projectId)
        writer.name("projectName")
        stringAdapter.toJson(writer, value_.projectName)
        writer.endObject()
    }
}
