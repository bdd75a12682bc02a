/*
 * Converts ProjectConfigBean to and from a JSON object with four keys. fromJson matches each key
 * by its index in options, reads strings through one shared adapter and the domain list through
 * another, and clears a bit in mask0 for each key it reads. When all four keys were read it calls
 * the plain constructor; otherwise it uses a constructor that also takes the mask, found by
 * reflection once and kept in constructorRef. toJson always writes all four keys.
 */
package com.calverex.industry.account.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProjectConfigBeanJsonAdapter(moshi: Moshi) : JsonAdapter<ProjectConfigBean>() {
    /**
     * The order here fixes the index selectName returns, so 0 to 3 in fromJson must keep the same
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "industryProjectName",
        "industryProjectCode",
        "industryProjectHost",
        "industryProjectDomainConfig"
    )

    /**
     * One adapter serves the name, code and host fields, since all three are plain strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "industryProjectName"
    )

    /**
     * The list type is MutableList so the value read can be cast to MutableList<DomainBean> when
     * the bean is built.
     */
    private val mutableListOfDomainBeanAdapter: JsonAdapter<List<DomainBean>> =
        moshi.adapter(
            Types.newParameterizedType(MutableList::class.java, DomainBean::class.java),
            emptySet(),
            "industryProjectDomainConfig"
        )

    /**
     * Volatile lets other threads see the cached constructor; if two threads race, both look up
     * the same constructor, so nothing is lost.
     */
    @Volatile
    private var constructorRef: Constructor<ProjectConfigBean>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ProjectConfigBean)"

    override fun fromJson(reader: JsonReader): ProjectConfigBean {
        reader.beginObject()
        var industryProjectName: String? = null
        var industryProjectCode: String? = null
        var industryProjectHost: String? = null
        var industryProjectDomainConfig: List<DomainBean>? = null
        // All bits start set; bits 0 to 3 stand for name, code, host and domain config and are
        // cleared as each key is read.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped, not rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws at once instead of falling back to a default.
                    industryProjectName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "industryProjectName",
                            "industryProjectName",
                            reader
                        )
                    // If only name and host are read, mask0 is -1 with bits 0 and 2 cleared, which
                    // gives 0xFFFFFFFA.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    industryProjectCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "industryProjectCode",
                            "industryProjectCode",
                            reader
                        )
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    industryProjectHost = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "industryProjectHost",
                            "industryProjectHost",
                            reader
                        )
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    industryProjectDomainConfig =
                        mutableListOfDomainBeanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "industryProjectDomainConfig",
                                "industryProjectDomainConfig",
                                reader
                            )
                    mask0 = mask0 and 0x00000008.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF0 means the four low bits are all clear, so every key was present and the
        // non-null casts below hold.
        val result = if (mask0 == 0xFFFFFFF0.toInt()) {
            ProjectConfigBean(
                industryProjectName as String,
                industryProjectCode as String,
                industryProjectHost as String,
                industryProjectDomainConfig as MutableList<DomainBean>
            )
        } else {
            // Some keys are missing. In this constructor the set bits in the mask mark which
            // parameters take their default values, and the nulls passed for those parameters are
            // ignored.
            val constructor = constructorRef
                ?: ProjectConfigBean::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    MutableList::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // If a key appears twice, the later value wins, because each branch simply overwrites
            // its variable.
            constructor
                .newInstance(
                    industryProjectName,
                    industryProjectCode,
                    industryProjectHost,
                    industryProjectDomainConfig,
                    mask0,
                    /* DefaultConstructorMarker = */ null
                )
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ProjectConfigBean?) {
        // Null values are refused here; wrapping the adapter with nullSafe() writes JSON null
        // instead.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Keys are written in the same order as options.
        writer.beginObject()
        writer.name("industryProjectName")
        stringAdapter.toJson(writer, value_.industryProjectName)
        writer.name("industryProjectCode")
        stringAdapter.toJson(writer, value_.industryProjectCode)
        writer.name("industryProjectHost")
        stringAdapter.toJson(writer, value_.industryProjectHost)
        writer.name("industryProjectDomainConfig")
        mutableListOfDomainBeanAdapter.toJson(writer, value_.industryProjectDomainConfig)
        writer.endObject()
    }
}
