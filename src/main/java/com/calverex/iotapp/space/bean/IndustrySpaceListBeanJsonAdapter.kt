/*
 * Converts between a JSON object with the keys "projectName" and "spaces" and
 * IndustrySpaceListBean, using Moshi. The init block builds the name options and one child adapter
 * per field type once, and both fromJson and toJson reuse them. fromJson matches each key to an
 * index, hands the value to the matching child adapter, and clears one bit in a mask for each
 * field it reads. When both fields were read it calls the ordinary constructor; otherwise it calls
 * a reflective constructor that takes the mask, and caches that constructor in constructorRef.
 * toJson writes both fields in a fixed order.
 */
package com.calverex.iotapp.space.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IndustrySpaceListBeanJsonAdapter(moshi: Moshi) : JsonAdapter<IndustrySpaceListBean>() {
    override fun toString(): String {
        return "GeneratedJsonAdapter(${"IndustrySpaceListBean"})"
    }

    @Volatile
    private var constructorRef: Constructor<IndustrySpaceListBean>? = null

    private val options: JsonReader.Options
    private val stringAdapter: JsonAdapter<String>
    private val listOfIndustrySpaceAdapter: JsonAdapter<List<IndustrySpace>>

    init {
        // The order of the names sets the indexes that selectName returns: 0 for projectName and 1
        // for spaces, which the when branches in fromJson rely on.
        options = JsonReader.Options.of(
            "projectName",
            "spaces"
        )
        stringAdapter = moshi.adapter<String>(
            String::class.java,
            emptySet(), "projectName"
        )
        listOfIndustrySpaceAdapter =
            moshi.adapter<List<IndustrySpace>>(
                Types.newParameterizedType(List::class.java, IndustrySpace::class.java),
                emptySet(),
                "spaces"
            )
    }

    override fun fromJson(reader: JsonReader): IndustrySpaceListBean {
        var projectName: String? = null
        var spaces: List<IndustrySpace>? = null

        // each bit still set marks a field that was not read
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped together with their values, so extra JSON
                    // keys do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    projectName = stringAdapter.fromJson(reader)
                    // An explicit JSON null for this non-null field throws the exception built by
                    // Util.unexpectedNull instead of storing null.
                    if (projectName == null) {
                        throw Util.unexpectedNull(
                            "projectName", "projectName", reader
                        )
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    spaces = listOfIndustrySpaceAdapter.fromJson(reader)
                    if (spaces == null) {
                        throw Util.unexpectedNull(
                            "spaces", "spaces", reader
                        )
                    }
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // The mask starts at -1, with all bits set. Reading projectName clears bit 0 and reading
        // spaces clears bit 1, which leaves ...11111100, or -4. So -4 means both fields were
        // present, and the !! below cannot fail.
        if (mask == -4) {
            return IndustrySpaceListBean(
                projectName = projectName!!,
                spaces = spaces!!
            )
        }
        // This branch is reached when a key was absent, for example mask -2 when only projectName
        // was read. The looked-up constructor takes the two fields, then the mask as an int, then
        // a marker argument. The mask tells it which parameters were not supplied, and the
        // trailing null fills the marker.
        @Suppress("UNCHECKED_CAST")
        val constructorRef = this.constructorRef ?: IndustrySpaceListBean::class.java.getDeclaredConstructor(
            String::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return constructorRef.newInstance(
            projectName,
            spaces,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: IndustrySpaceListBean?) {
        // A null value is rejected rather than written as JSON null. Callers that need null must
        // wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("projectName")
        stringAdapter.toJson(writer, value_.projectName)

        writer.name("spaces")
        listOfIndustrySpaceAdapter.toJson(writer, value_.spaces)
        writer.endObject()
    }
}
